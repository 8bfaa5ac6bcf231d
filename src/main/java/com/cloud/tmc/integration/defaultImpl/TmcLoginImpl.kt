/*
 * Adapts the TLogin singleton to the LoginProxy interface, turning its listener-based results into
 * the bridge's AuthCodeCallback, UserInfoCallback, UserListCallback and SimpleCallback. init must
 * run first: it sets up the SDK and registers one auth listener that reads the mutable
 * tmcLoginResultCallback field, which login fills in later. Login success or cancel, and
 * clearCallback, reset the stored callbacks and detach the privacy-link callback from the SDK. The
 * profile list, add and delete calls wrap the caller's callback in a listener and pass a Gson
 * TypeToken so the SDK can parse the response into BaseBean-wrapped TmcUserInfoBean data.
 */
package com.cloud.tmc.integration.defaultImpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.bridge.ProxyFactory
import app.bridge.auth.AuthCodeCallback
import app.bridge.auth.SimpleCallback
import app.bridge.auth.UserInfoCallback
import app.bridge.auth.UserListCallback

import app.cache.PackageCleaner
import app.utils.FileContentReader

import com.cloud.tmc.integration.proxy.StartActivityProxy
import com.cloud.tmc.kernel.log.TmcLogger
import com.cloud.tmc.kernel.proxy.login.LoginProxy
import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean
import com.cloud.tmc.kernel.service.ConfigService
import com.cloud.tmc.kernel.utils.AppDynamicBuildConfig
import com.cloud.tmc.login.TLogin
import com.cloud.tmc.login.bean.BaseBean
import com.cloud.tmc.login.bean.TokenInfo
import com.cloud.tmc.login.listener.IDeleteOauthProfileListener
import com.cloud.tmc.login.listener.IOauthProfileListener
import com.cloud.tmc.login.listener.LoginClickPrivacyUrlCallback
import com.cloud.tmc.login.listener.TLoginApiListener
import com.cloud.tmc.login.listener.TLoginAuthListener

import com.google.gson.reflect.TypeToken

class TmcLoginImpl : LoginProxy {

    private val tag = "TmcLoginImpl"

    /**
     * Read by the auth listener registered in init; a second login call before the first finishes
     * replaces it, so only the latest caller hears the result.
     */
    var tmcLoginResultCallback: AuthCodeCallback? = null
    /**
     * Held here as well as handed to the SDK in login, and nulled together with the SDK side
     * whenever the flow ends.
     */
    var tmcLoginClickPrivacyUrlCallback: LoginClickPrivacyUrlCallback? = null
    /**
     * Set in getUserInfoList and cleared by clearCallback.
     */
    var userInfoListener: IOauthProfileListener<ArrayList<TmcUserInfoBean>>? = null

    /**
     * Forwards the added profile or the failure to an optional UserInfoCallback; with a null
     * callback the result is dropped.
     */
    private class AddProfileListener(
        private val callback: UserInfoCallback?
    ) : IOauthProfileListener<TmcUserInfoBean> {
        override fun onSuccess(oauthProfile: TmcUserInfoBean) {
            callback?.onUserInfo(oauthProfile)
        }

        override fun onFailure(code: Int, msg: String?) {
            callback?.onFailure(code, msg)
        }
    }

    /**
     * Same forwarding for delete, which carries no payload on success.
     */
    private class DeleteProfileListener(
        private val callback: SimpleCallback?
    ) : IDeleteOauthProfileListener {
        override fun onSuccess() {
            callback?.onSuccess()
        }

        override fun onFailure(code: Int, msg: String?) {
            callback?.onFailure(code, msg)
        }
    }

    /**
     * Meant to run before login, since the auth listener registered below serves every later login
     * through the stored callback field.
     */
    override fun init(appId: String, context: Context) {
        TLogin.instance.init(appId, context)
        // A null base URL from the build config becomes an empty string.
        TLogin.instance.setBaseUrl(AppDynamicBuildConfig.getBaseUrl() ?: "", "")

        TLogin.instance.registerCallback(
            object : TLoginAuthListener {
                override fun onSuccess(tokenInfo: TokenInfo) {
                    // Missing token fields reach the callback as empty strings rather than null.
                    tmcLoginResultCallback?.onAuthCode(
                        tokenInfo.openId ?: "", tokenInfo.accessToken ?: "", tokenInfo.suid ?: ""
                    )
                    tmcLoginResultCallback = null
                    tmcLoginClickPrivacyUrlCallback = null
                    TLogin.instance.setPrivacyUrlCallback(null)
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Unlike the success and cancel branches, this one leaves the stored callbacks
                    // and the SDK privacy callback set.
                    tmcLoginResultCallback?.onFailure(code, msg)

                }

                override fun onCancel() {
                    tmcLoginResultCallback?.onCancel()
                    tmcLoginResultCallback = null
                    tmcLoginClickPrivacyUrlCallback = null
                    TLogin.instance.setPrivacyUrlCallback(null)
                }

            }
        )
        // Both links come from the ConfigService keys loginPrivacyUrl and loginUserAgreementUrl,
        // with built-in defaults when a key has no value.
        TLogin.instance
            .setPrivacyAndUserAgreement(
                ProxyFactory.get(ConfigService::class.java)
                    .getConfigString("loginPrivacyUrl", "https://h5.sample-host.example/outside/privacy-policy"),
                ProxyFactory.get(ConfigService::class.java)
                    .getConfigString("loginUserAgreementUrl", "https://h5.sample-host.example/outside/user-agreement")
            )
    }

    override fun setHostAppName(appName: String?) {
        TLogin.instance.setHostName(appName)
    }

    override fun setHostLogo(icon: Int) {
        TLogin.instance.setHostLogo(icon)
    }

    override fun login(context: Context, callback: AuthCodeCallback?) {
        tmcLoginResultCallback = callback
        // A context that is not an Activity falls back to the top activity reported by
        // FileContentReader.
        TLogin.instance.authorize(context as? Activity ?: FileContentReader.getTopActivity())
        // Installed after authorize is called; a tap on a privacy link opens it in the web view
        // through startPrivacyActivity.
        tmcLoginClickPrivacyUrlCallback = object : LoginClickPrivacyUrlCallback{
            override fun onClick(url: String?, title: String?) {
                try {
                    // Prefers the current top activity so the page opens over the login screen; if
                    // that throws, the original context is used.
                    startPrivacyActivity(FileContentReader.getTopActivity(), url)
                } catch (throwable: Throwable) {
                    // Fall back to the context the login was started from.
                    TmcLogger.logThrowable(tag, throwable)
                    startPrivacyActivity(context, url)
                }
            }
        }
        TLogin.instance.setPrivacyUrlCallback(tmcLoginClickPrivacyUrlCallback)

    }

    override fun getUserId(): String {
        return TLogin.instance.getUserId()
    }

    /**
     * Runs in two steps: fetch the latest token, then request the profile list; each outcome
     * reaches listener once and then clears all stored callbacks.
     */
    override fun getUserInfoList(listener: UserListCallback) {
        val profileListener = object : IOauthProfileListener<ArrayList<TmcUserInfoBean>> {
            override fun onSuccess(oauthProfile: ArrayList<TmcUserInfoBean>) {
                listener.onUserList(oauthProfile)
                clearCallback()
            }

            override fun onFailure(code: Int, msg: String?) {
                listener.onFailure(code, msg)
                clearCallback()
            }
        }
        userInfoListener = profileListener
        TLogin.instance
            .getLatestToken(object : TLoginApiListener {
                override fun onSuccess(vtoken: String) {
                    // The vtoken value is not passed on; the list request needs only the TypeToken
                    // and the listener.
                    TLogin.instance.getOauthProfileList(
                        object :
                            TypeToken<BaseBean<List<TmcUserInfoBean>>>() {}.type,
                        profileListener
                    )
                }

                // When getting a token fails, the caller's listener gets the failure and the
                // stored callbacks are cleared.
                override fun onFailure(code: Int, msg: String) {
                    listener.onFailure(code, msg)
                    clearCallback()
                }
            })
    }

    override fun logout() {
        TLogin.instance.logout(null)
    }

    override fun addProfile(
        nickName: String,
        profileData: String?,
        callback: UserInfoCallback?
    ) {
        TLogin.instance.addOauthProfile(
            nickName,
            profileData,
            object :
                TypeToken<BaseBean<TmcUserInfoBean?>>() {}.type,
            AddProfileListener(
                callback
            )
        )
    }

    override fun delOauthProfile(oauthProfileId: String, callback: SimpleCallback?) {
        TLogin.instance.deletetOauthProfile(
            oauthProfileId,
            DeleteProfileListener(
                callback
            )
        )
    }

    /**
     * Resets all three fields and detaches the SDK privacy callback, so no pending login or list
     * result reaches an earlier caller through this object.
     */
    override fun clearCallback() {
        tmcLoginResultCallback = null
        userInfoListener = null
        tmcLoginClickPrivacyUrlCallback = null
        TLogin.instance.setPrivacyUrlCallback(null)
    }

    /**
     * Builds an intent to the web view activity class supplied by StartActivityProxy, carrying url
     * under the key pageUri.
     */
    override fun startPrivacyActivity(context: Context?, url: String?) {
        val bundle = Bundle()
        bundle.putString("pageUri", url)
        val proxy = ProxyFactory.get(StartActivityProxy::class.java)
        val clazz: Class<*> = proxy.webViewActivity
        val intent = Intent(context, clazz)
        intent.putExtras(bundle)
        // A non-Activity context, including null, needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Restricts the intent to the caller's own package when a context is present.
        context?.packageName?.apply {
            intent.setPackage(this)
        }
        PackageCleaner.clean(intent, context)
        // With a null context nothing is started.
        context?.startActivity(intent)
    }
}
