/*
 * Holds mutable, nullable profile fields: nickname, username, avatar URL and suid.
 */
package com.cloud.tmc.login.bean

data class TUserInfo(
    var nickname: String?,
    var username: String?,
    var avatarUrl: String?,
    var suid: String?
)
