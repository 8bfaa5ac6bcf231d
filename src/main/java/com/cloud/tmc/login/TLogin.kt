/*
 * Acts as a lazily created, process-wide front for login. init stores the Application, creates a
 * LoginHelper as the token manager and initializes Feedback. Token, login, logout and listener
 * calls go to that manager, while profile and user-info calls send requests through HttpRequestor
 * to BASE_URL with the stored access token. Before init the manager is null, so every call guarded
 * by it does nothing and fires no callback. setBaseUrl must run before any network call, because
 * reading a Delegates.notNull property before it is assigned throws IllegalStateException.
 */
package com.cloud.tmc.login

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.DrawableRes
import app.feedback.Feedback
import app.login.callback.LoginClickHandler
import app.login.callback.RequestCallback
import app.login.callback2.LoginHelper
import app.login.callback2.OauthProfileCallbackV2
import app.login.callback2.TokenStore
import com.cloud.tmc.login.callback.AbstractTokenManager
import com.cloud.tmc.login.callback.AvatarUploadCallback
import com.cloud.tmc.login.callback.DeleteOauthProfileCallback
import com.cloud.tmc.login.callback.UserInfoCallback
import com.cloud.tmc.login.listener.IDeleteOauthProfileListener
import com.cloud.tmc.login.listener.IOauthProfileListener
import com.cloud.tmc.login.listener.IUserInfoListener
import com.cloud.tmc.login.listener.IVTokenLogoutListener
import com.cloud.tmc.login.listener.LoginClickPrivacyUrlCallback
import com.cloud.tmc.login.listener.TLoginApiListener
import com.cloud.tmc.login.listener.TLoginAuthListener
import com.tmc.network.HttpRequestor
import java.io.File
import java.lang.reflect.Type
import java.util.HashMap
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 提供登录SDK的接口类
 */
class TLogin private constructor() {
    /**
     * Stays null until init runs; methods guarded by ?. or let on it return silently, and their
     * listeners are never called.
     */
    private var vTokenAction: AbstractTokenManager? = null

    /**
     * 获取最新token
     */
    fun getLatestToken(vTokenListener: TLoginApiListener) {
        vTokenAction?.fetchAccessToken(vTokenListener)
    }

    /**
     * 主动刷新tokennow
     */
    fun refreshtokenNow(listener: TLoginApiListener?) {
        vTokenAction?.refreshAccessToken(listener)
    }

    /**
     * 上传头像
     * @param avatarUrl  文件路径
     * @param listener  返回结果
     */
    fun uploadOauthProfileAvatar(avatarUrl: String, listener: RequestCallback) {
        vTokenAction?.let {
            // The token is read from TokenStore at call time, not from the manager, so it may be
            // empty when the user is logged out.
            val headers: MutableMap<String, String?> = HashMap()
            headers["access-token"] = TokenStore.getAccessToken()

            val file = File(avatarUrl)

            val fileName = file.name
            val extension = file.extension
            // The content type comes from the lowercased extension. For example, "me.JPG" gives
            // "image/jpeg", while "a.webp" or a file with no extension falls back to "image/png".
            val contentType = when (extension.lowercase()) {
                "jpg", "jpeg" -> "image/jpeg"
                "png" -> "image/png"
                "gif" -> "image/gif"
                "bmp" -> "image/bmp"
                else -> "image/png"
            }
            // The file is read only when the body is written, so a missing path is not detected at
            // this point.
            val avatarRequestBody: RequestBody =
                file.asRequestBody(contentType.toMediaTypeOrNull())
            // The form has one part named "avatar" that carries the file's own name.
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatar", fileName, avatarRequestBody)
                .build()
            val url =
                BASE_URL + "sunnbird/member/consumer/oauthprofile/cmd/uploadOauthProfileAvatar"
            // If getInstance() returns null, nothing is sent and the listener is never called.
            HttpRequestor.getInstance()?.postRequestBody(
                url,
                headers,
                null,
                multipartBody,
                AvatarUploadCallback(listener)
            )
        }
    }

    /**
     * 添加关联账号
     */
    fun <T> addOauthProfile(
        nickname: String,
        imgFilePath: String?,
        type: Type,
        listener: IOauthProfileListener<T>
    ) {
        // A null or empty path skips the upload and uses a fixed default avatar URL.
        if (imgFilePath.isNullOrEmpty()) {
            vTokenAction?.addOauthProfile(
                nickname,
                "https://static.example/member/default.webp",
                type,
                listener
            )
        } else {
            // Otherwise the avatar is uploaded first, and the string passed to onSuccess becomes
            // the avatar URL for the add call.
            uploadOauthProfileAvatar(imgFilePath, object : RequestCallback {
                override fun onSuccess(avatarUrl: String) {
                    vTokenAction?.addOauthProfile(nickname, avatarUrl, type, listener)
                }

                // An upload failure passes its code and message to the profile listener, and the
                // add call is never made.
                override fun onFailure(code: Int, message: String?) {
                    listener.onFailure(code, message)
                }

            })
        }
    }

    /**
     * 删除关联账号
     */
    fun deletetOauthProfile(
        oauthProfileId: String,
        listener: IDeleteOauthProfileListener
    ) {
        vTokenAction?.let {
            val headers: MutableMap<String, String?> = HashMap()
            headers["access-token"] = TokenStore.getAccessToken()

            val params: MutableMap<String, String> = HashMap()
            params["oauthProfileId"] = oauthProfileId

            // The profile id goes in params and the body is null.
            HttpRequestor.getInstance()?.postJSON(
                BASE_URL + "sunnbird/member/consumer/oauthprofile/cmd/deleteOauthProfile",
                headers,
                null,
                params,
                DeleteOauthProfileCallback(
                    listener
                )
            )
        }
    }

    /**
     * 关联账号列表
     */
    fun <T> getOauthProfileList(type: Type, listener: IOauthProfileListener<T>) {
        vTokenAction?.let {
            val headers: MutableMap<String, String?> = HashMap()
            headers["access-token"] = TokenStore.getAccessToken()

            val url =
                BASE_URL + "sunnbird/member/consumer/oauthprofile/query/oauthProfileList"
            // There is no body and no params, so the request identifies the user only through the
            // access-token header.
            HttpRequestor.getInstance()?.postJSON(
                apiUrl = url,
                headers = headers,
                body = null,
                params = null,
                callback = OauthProfileCallbackV2(listener, type)
            )
        }
    }

    /**
     * 用户信息
     */
    fun getUserInfo(listener: IUserInfoListener) {
        vTokenAction?.let {
            val headers: MutableMap<String, String?> = HashMap()
            headers["access-token"] = TokenStore.getAccessToken()

            val url = BASE_URL + "sunnbird/member/v1/consumer/consumer/query/consumerDetail"
            HttpRequestor.getInstance()?.postJSON(
                apiUrl = url,
                headers = headers,
                body = null,
                params = null,
                callback = UserInfoCallback(listener)
            )
        }
    }

    fun registerCallback(listener: TLoginAuthListener?) {
        // A null listener is ignored; the listener is also dropped if called before init.
        listener?.let {
            vTokenAction?.authListeners?.add(listener)
        }
    }

    /**
     * Gives code in the same module read-only access to the manager.
     */
    internal val vtokenAction: AbstractTokenManager?
        get() = vTokenAction

    fun unregisterCallback(listener: TLoginAuthListener?) {
        vTokenAction?.let {
            listener?.let { l ->
                vTokenAction?.authListeners?.remove(l)
            }
        }
    }

    /**
     * Login starts only when there is an activity and init has run; otherwise nothing happens.
     */
    fun authorize(activity: Activity?) {
        activity?.let {
            vTokenAction?.let { tm ->
                tm.startLogin(it)
            }
        }
    }

    fun logout(listener: IVTokenLogoutListener?) {
        vTokenAction?.postLogout(listener)
    }

    /**
     * Returns true for any non-empty stored token; the token is not checked with the server or
     * refreshed here.
     */
    fun isLogin(): Boolean {
        val accessToken = TokenStore.getAccessToken()
        return accessToken.isNotEmpty()
    }

    @JvmOverloads
    fun init(appId: String, context: Context, debug: Boolean = false) {
        APPLICATION = context as Application
        vTokenAction = LoginHelper()
        Feedback.init(context)
    }

    fun getUserId(): String {
        // Read from LoginClickHandler rather than the manager, so this works even before init.
        return LoginClickHandler.LoginHelper.getLoginUid()
    }

    /**
     * 清除token
     */
    fun clearToken() {
        vTokenAction?.clearTokens()
    }

    /**
     * 设置用户协议和用户隐私协议url
     * @param privacyUrl  隐私协议url
     * @param userAgreementUr 用户协议url
     */
    fun setPrivacyAndUserAgreement(privacyUrl: String?, userAgreementUr: String?) {
        // Null arguments are stored as empty strings, so the companion fields never hold null.
        USER_AGREEMENT_URL = userAgreementUr ?: ""
        PRIVACY_URL = privacyUrl ?: ""
    }

    fun setBaseUrl(apiBaseUrl: String, h5BaseUrl: String) {
        // Both values must be set before any network method runs, since they are read on every
        // request.
        BASE_URL = apiBaseUrl
        H5_BASE_URL = h5BaseUrl
    }

    fun getPrivacyUrlCallback(): LoginClickPrivacyUrlCallback? {
        return privacyUrlCallback
    }

    fun setPrivacyUrlCallback(clickHandler: LoginClickPrivacyUrlCallback?) {
        privacyUrlCallback = clickHandler
    }

    fun setHostLogo(@DrawableRes logo: Int) {
        HOST_APP_LOGO = logo
    }

    fun setHostName(name: String?) {
        HOST_APP_NAME = name
    }

    companion object {
        /**
         * Assigned only by init; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var APPLICATION: Application

        var BASE_URL: String by Delegates.notNull()
        internal var H5_BASE_URL: String by Delegates.notNull()

        internal var USER_AGREEMENT_URL: String = ""

        internal var PRIVACY_URL: String = ""

        internal var HOST_APP_LOGO: Int = -1

        internal var HOST_APP_NAME: String? = null

        private var privacyUrlCallback: LoginClickPrivacyUrlCallback? = null

        /**
         * The SYNCHRONIZED lazy mode creates exactly one instance, under a lock, on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TLogin()
        }
    }

    fun checkAndLogin(activity: Activity?): Boolean {
        var isLogin = false
        isLogin = isLogin()
        // Returns true when already logged in. Otherwise it starts login if an activity is given
        // and returns false right away, without waiting for the login result.
        if (isLogin) {
            return true
        } else {
            activity?.let {
                authorize(it)
            }
        }
        return isLogin
    }

    /**
     * 重置隐私url跳转接口
     */
    fun resetPrivacyCallback() {
        // After this, getPrivacyUrlCallback returns null until a new callback is set.
        privacyUrlCallback = null
    }

    /**
     * 设置隐私弹窗同意的版本
     * @param privacyVersion 基于隐私协议的版本号
     * @param usrAgreementVersion 基于用户协议的版本号
     * @param context 上下文
     */
    fun setAgreePolicy(privacyVersion: String, usrAgreementVersion: String, context: Context?) {
        // Passes no URLs, so only the two version keys are written and any stored URLs stay as
        // they are.
        return TLoginHelper.setAgreePolicy(privacyVersion, usrAgreementVersion, context)
    }

    /**
     * 保存埋点记录
     */
    fun setBuriedPoint(records: HashMap<String, String>, context: Context?) {
        TLoginHelper.setBuriedPoint(records, context)
    }

}
