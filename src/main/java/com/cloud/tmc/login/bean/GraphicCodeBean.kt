/*
 * Carries one nullable graphic verification code string and nothing else.
 */
package com.cloud.tmc.login.bean

data class GraphicCodeBean(
    val graphicVerifyCode: String?,
)
