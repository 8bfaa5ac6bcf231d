/*
 * Wraps a typed payload with a code defaulting to -1 and a message.
 */
package com.cloud.tmc.login.bean

data class BaseBean<T>(
    var code: Int = -1,
    val data: T? = null,
    val message: String? = "",
) {
    override fun toString(): String {
        return "BaseBean(code=$code, data=$data, message='$message')"
    }
}
