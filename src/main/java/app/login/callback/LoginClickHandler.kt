/*
 * Turns the outcome of login HTTP calls into BaseBean results for an ApiCallback and shows
 * feedback for known error codes. handleResponse reads the OkHttp body once and sorts it into a
 * gateway error, a 200 success, a 400 reply or any other status, posting delivery to the main
 * thread. handleFailure maps failure codes to toasts or to a token reset plus the login page, and
 * isFailureHandled runs it on the main thread and reports whether the code was left to the caller.
 * Login ids live in the "loginVToken" preference store.
 */
package app.login.callback

import android.graphics.Rect
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.NonNull
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.support.Logger
import app.login.PreferenceStore
import app.login.ToastUtils
import app.login.callback2.ApiCallback
import com.cloud.tmc.login.R
import com.cloud.tmc.login.TLogin
import com.cloud.tmc.login.bean.BaseBean
import com.cloud.tmc.login.bean.GatwayBean
import com.cloud.tmc.login.callback.ResponseTypes
import com.cloud.tmc.login.utils.MainThreadUtils
import com.cloud.tmc.login.graphiccode.BaseActivity2
import com.cloud.tmc.login.ui.activity.TLoginActivity
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import android.os.Looper
import java.util.concurrent.CountDownLatch

interface LoginClickHandler : View.OnClickListener {

    fun onRetry()

    object LoginHelper {

        fun openLoginPage() {
            TLoginActivity.start(TLogin.APPLICATION)
        }

        // Maps gateway codes to BaseBean codes: "GW.4401" becomes 401, "GW.4403" becomes -5,
        // "GW.4451" becomes -6 and any other becomes -4; the gateway message is passed on with no
        // data.
        fun <T> ApiCallback<T>.handleGatewayError(bean: GatwayBean) {
            val type = when (bean.error_code) {
                "GW.4401" -> 401
                "GW.4403" -> -5
                "GW.4451" -> -6
                else -> -4
            }
            val mBean = BaseBean<T>(type, null, bean.error_msg)
            onFail(mBean as BaseBean<Any>)

        }
        // Grows the view's touch area by the given pixels on each side through a TouchDelegate on
        // its direct parent; for a hit rect of 0..50 vertically, top=10 and bottom=10 give
        // -10..60. The rect is read inside post, on a later main-loop pass, and a parent holds one
        // delegate, so a second call for another child of the same parent replaces the first.
        fun expandClickArea(@NonNull view: View, top: Int, left: Int, right: Int, bottom: Int) {
            val parent = view.parent as View?
            if (parent == null) {
                Log.e("ClickUtils", "expandClickArea must have parent view.")
                return
            }
            parent.post {
                val rect = Rect()
                view.getHitRect(rect)
                rect.top -= top
                rect.bottom += bottom
                rect.left -= left
                rect.right += right
                parent.touchDelegate = TouchDelegate(rect, view)
            }
        }
         // The context must be a BaseActivity2 or the cast throws.
         fun callDelayed(context: Marker, delayMillis: Long = 300L) {
            (context as BaseActivity2).runDelayed(delayMillis)
        }

        // A null suid is stored as an empty string.
        fun saveSuid(suid: String?) {
            PreferenceStore.getInstance("loginVToken").putString(KEY_LOGIN_SUID, suid ?: "")
        }
        // The cast requires the store to return a non-null String for this key.
        fun getLoginUid(): String = PreferenceStore.getInstance("loginVToken").getString(KEY_LOGIN_UID) as String
        private val KEY_LOGIN_UID: String = "loginUid"
        private val KEY_LOGIN_SUID: String = "loginSuid"
        fun getLoginSuid(): String= PreferenceStore.getInstance("loginVToken").getString(KEY_LOGIN_SUID) as String
        fun isEmptyCollection(collection: Collection<*>?): Boolean {
            return (collection == null || collection.isEmpty())
        }

        // 每次调用都创建新的解析器
        fun getGson(): Gson {
            // serializeNulls writes null fields and disableHtmlEscaping leaves characters such as
            // '<' and '=' unescaped.
            return GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        }

        // Codes with a fixed meaning show a string resource; 400, -4, -5, -6 and 2001012 show the
        // server message when there is one; 401 and 2001013 clear the token and open the login
        // page. Any other code, including -2 and -3 from handleResponse, only sets the flag so the
        // caller's own callback deals with it.
        fun handleFailure(failBean: BaseBean<Any>, isHandleByUserCallback: Ref.BooleanRef) {
            when (failBean.code) {
                -1 -> ToastUtils.showRes(R.string.login_network_unavailable)

                400 -> failBean.message?.let {
                    ToastUtils.showText(it)
                }

                401, 2001013 -> {
                    TLogin.instance.clearToken()
                    MainThreadUtils.runOnMainThread{
                        openLoginPage()
                    }
                }

                -4, -5, -6 -> failBean.message?.let {
                    ToastUtils.showText(it)
                }

                2001003 -> ToastUtils.showRes(R.string.login_http_verify_code_interval_time)
                2001005 -> ToastUtils.showRes(R.string.login_http_verify_code_expired)
                2001006 -> ToastUtils.showRes(R.string.login_http_verify_code_error)
                2001007 -> ToastUtils.showRes(R.string.login_http_graphic_verify_code_error)
                2001012 -> {
                    failBean.message?.let {
                        ToastUtils.showText(it)
                    }
                }

                2001002 -> ToastUtils.showRes(R.string.login_http_consumer_register_err)
                2001001 -> ToastUtils.showRes(R.string.login_http_query_consumer_info_err)
                else -> isHandleByUserCallback.element = true
            }
        }

        fun <T> isFailureHandled(
            callback: ApiCallback<T>,
            failBean: BaseBean<Any>
        ): Boolean {
            Logger.info("TLogin", "HTTP->ErrorCode:${failBean.code}")
            // When called off the main thread, the caller waits until handleFailure has run
            // so the flag is read after it is set.
            val isHandleByUserCallback = Ref.BooleanRef()
            val latch = CountDownLatch(1)
            MainThreadUtils.runOnMainThread {
                try {
                    handleFailure(failBean, isHandleByUserCallback)
                } finally {
                    latch.countDown()
                }
            }
            // Awaiting on the main thread would block the thread that has to run handleFailure, so
            // the wait happens only off it.
            if (Looper.myLooper() != Looper.getMainLooper()) latch.await()
            // True means the code matched no case in handleFailure and is left to the caller.
            return isHandleByUserCallback.element
        }

        fun <T> ApiCallback<T>.handleResponseBody2(responseStr: String) {
            // Unlike the 200 branch of handleResponse, onSuccess runs on the calling thread here.
            onSuccess(getGson().fromJson(responseStr, getType2()))
        }

        fun <T> handleRequestFailure(callback: ApiCallback<T>, call: Call, e: IOException) {
            Logger.info("TLogin", "onFailure e = $e")
            // A transport failure with no HTTP reply gets code -1, which handleFailure shows as
            // network unavailable.
            callback.onFail(BaseBean(-1, null, e.toString()))
        }

        fun <T> ApiCallback<T>.handleResponse(  call: Call, response: Response) {
            try {
                val text = response.body
                if (text == null) {
                    onFail(BaseBean(-2, null, "response body is null"))
                    Logger.info("TLogin", "onResponse body is null")
                    return
                }
                // string() consumes the body, so it is read once here and the text is reused by
                // every branch.
                val responseStr = text.string()
                // Gateway errors are recognised only by this exact prefix with no leading
                // whitespace, and such bodies skip the status-code switch.
                if (responseStr.startsWith("{\"error") ) {
                    val bean: GatwayBean = getGson().fromJson(responseStr, ResponseTypes.gatewayType)
                    MainThreadUtils.runOnMainThread {
                        handleGatewayError(bean)
                    }
                    return
                }

                when (response.code) {
                    200 -> {
                        val result: BaseBean<T> = getGson().fromJson(responseStr, getType2())
                        MainThreadUtils.runOnMainThread{
                            onSuccess(result)
                        }

                    }

                    400 -> {
                        val json = JSONObject(responseStr)
                        // A 400 body without a "code" or "message" field makes getString throw,
                        // which the catch below turns into a -3 failure.
                        val code: String? = json.getString("code")
                        lateinit var bean: BaseBean<T>
                        // Only a body code of exactly "400" keeps the server message; any other
                        // value is reported as -1 "network error".
                        if ("400" == code) {
                            val msg: String? = json.getString("message")
                            bean = BaseBean(400, message = msg)
                        } else {
                           bean = BaseBean(-1, message = "network error")
                        }
                        MainThreadUtils.runOnMainThread {
                            deliverFailure(bean)
                        }
                    }
                    else -> {
                        // Any other status is parsed with ResponseTypes.baseType and passed on
                        // unchanged.
                        val bean: BaseBean<T> = getGson().fromJson(responseStr, ResponseTypes.baseType)
                        MainThreadUtils.runOnMainThread {
                            deliverFailureAsync(bean)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.info("TLogin", "onResponse e = $e")
                // The -2 and -3 failures reach onFail on the calling thread, while every other
                // outcome is posted to the main thread.
                onFail(BaseBean(-3, null, "response Exception : $e"))
            }
        }


        // This and deliverFailure both forward straight to onFail on the thread that calls them;
        // handleResponse calls them from inside runOnMainThread.
        fun <T> ApiCallback<T>.deliverFailureAsync(failBean: BaseBean<T>) {
            onFail(failBean as BaseBean<Any>)
        }
        fun <T> ApiCallback<T>.deliverFailure(failBean: BaseBean<T>) {
            onFail(failBean as BaseBean<Any>)
        }

    }
}
