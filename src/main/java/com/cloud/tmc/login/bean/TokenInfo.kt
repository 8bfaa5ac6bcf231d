/*
 * Holds an access token, openId and suid, each of them nullable.
 */
package com.cloud.tmc.login.bean

data class TokenInfo(
    val accessToken: String?,
    val openId: String?,
    val suid: String?
)
