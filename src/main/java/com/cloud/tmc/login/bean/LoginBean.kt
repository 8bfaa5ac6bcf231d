/*
 * Holds tokens, ids and a welcome-page flag, with every field nullable.
 */
package com.cloud.tmc.login.bean

data class LoginBean(
    val accessToken: String?,
    val jumpWelcomePage: Boolean?,
    val refreshToken: String?,
    val vuid: String?,
    val suid: String?,
    val openId: String?,
)
