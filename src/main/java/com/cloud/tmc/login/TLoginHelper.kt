/*
 * Stores privacy-consent versions and tracking records in the app's SharedPreferences file named
 * after the package, and builds access-token header maps. Each write call uses one editor and
 * saves with apply(), which writes to disk asynchronously. A null context turns every write into a
 * no-op.
 */
package com.cloud.tmc.login

import android.content.Context
import java.util.HashMap
import java.util.LinkedHashMap

object TLoginHelper {
    /**
     * 协议变更弹窗
     **/
    const val KEY_PRIVACY_POLICY = "ext_privacy_policy_version"// 隐私政策版本
    const val KEY_USER_AGREEMENT = "ext_user_agreement_version"// 用户协议版本
    const val KEY_DEVELOPER_POLICY = "ext_developer_policy_version"// 开发者协议版本
    const val KEY_PRIVACY_POLICY_URL = "ext_privacy_policy_url" //隐私政策href
    const val KEY_USER_AGREEMENT_URL = "ext_user_agreement_url" //用户协议href

    fun getTokenMap(token: String?): MutableMap<String, String?> {
        // A LinkedHashMap keeps insertion order; the token value may be null.
        val headers = LinkedHashMap<String, String?>()
        headers["access-token"] = token
        return headers
    }

    fun getTokenMapNotNull(token: String?): MutableMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        // A null token is stored as an empty string, for callers that need non-null header values.
        headers["access-token"] = token ?: ""
        return headers
    }

    fun setAgreePolicy(
        privacyVersion: String,
        usrAgreementVersion: String,
        context: Context?,
        privacyUrl: String = "",
        userAgreeUrl: String = "",
    ) {
        val sp = context?.run {
            // Mode 0 is MODE_PRIVATE, and the file is shared with anything else that uses the
            // package name.
            getSharedPreferences(packageName, 0)
        }
        val editor = sp?.edit()
        editor?.apply { putString(KEY_PRIVACY_POLICY, privacyVersion) }
        editor?.apply { putString(KEY_USER_AGREEMENT, usrAgreementVersion) }
        // Blank URLs are skipped, so a previously stored URL is kept rather than overwritten.
        if (privacyUrl.isNotBlank()) {
            editor?.apply { putString(KEY_PRIVACY_POLICY_URL, privacyUrl) }
        }
        if (userAgreeUrl.isNotBlank()) {
            editor?.apply { putString(KEY_USER_AGREEMENT_URL, userAgreeUrl) }
        }
        editor?.apply()
    }

    fun setBuriedPoint(records:HashMap<String,String>,context: Context?){
        val sp = context?.run {
            getSharedPreferences(packageName, 0)
        }
        val editor = sp?.edit()
        // Each record is saved as a string, replacing any existing value under the same key,
        // including the policy keys stored in this file.
        records.entries.forEach {
            editor?.putString(it.key,it.value)
        }
        editor?.apply()
    }

}
