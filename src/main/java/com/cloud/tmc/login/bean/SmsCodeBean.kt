/*
 * Carries a single nullable verification code interval value.
 */
package com.cloud.tmc.login.bean

data class SmsCodeBean(
    val verifyCodeIntervalTime: Int?,
)
