/*
 * Holds an error code and message, both defaulting to empty strings.
 */
package com.cloud.tmc.login.bean

data class GatwayBean(
    val error_code: String = "",
    val error_msg: String? = "",
)
