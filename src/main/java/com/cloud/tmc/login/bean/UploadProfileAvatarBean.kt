/*
 * Wraps a single nullable profile avatar URL, with no other fields.
 */
package com.cloud.tmc.login.bean

data class UploadProfileAvatarBean(
    val oauthProfileAvatarUrl: String?,
)
