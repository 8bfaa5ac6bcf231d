/*
 * Base OkHttp callback that turns a response body into the subclass's type argument T and delivers
 * the outcome on the main thread through onSuccess or onError. onResponse reads the body on
 * OkHttp's thread, then passes it through unchanged when T is String or parses it with
 * AppHelper.fromJson otherwise. Failed calls, empty bodies, null parses and exceptions each map to
 * a numeric code. Because T is read from getGenericSuperclass, a subclass must extend
 * ObjectCallback with a concrete type argument directly, as an anonymous new
 * ObjectCallback<DnsResponse>() does.
 */
package app.net.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.config.parse.AppHelper;
import app.config2.SessionManager;
import app.support.Logger;

import com.google.gson.internal.$Gson$Types;
import com.transsion.paynicorn.paysdk.manager.common.R;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 将响应解析为对象并在主线程回调
 */
public abstract class ObjectCallback<T> implements Callback {

    public static void notifyFailure(ObjectCallback callback, Call call, int code, String statusText) {
        callback.dispatchFailure(call, code, statusText);
    }

    /**
     * Logs, then posts onError to the main thread; an exception thrown by onError is only logged,
     * never rethrown.
     */
    public final void dispatchFailure(final Call call, final int code, final String msg) {
        Logger.error("a", "ObjectCallBack failure code:" + code + " msg:" + msg + " call:" + call.request().url());
        AppHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onError(call, code, msg);
                } catch (Throwable e) {
                    Logger.error("a", Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * If onSuccess throws, the same callback then gets onError with code 9002, so a handler may
     * see both for one response.
     */
    public final void dispatchSuccess(final Call call, final T response) {
        AppHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onSuccess(call, response);
                } catch (Throwable e) {
                    Logger.error("a", Log.getStackTraceString(e));
                    String statusText = SessionManager.getInstance().appContext.getResources().getString(R.string.unable_to_connect_to_the_network);
                    notifyFailure(ObjectCallback.this, call, 9002, statusText);
                }
            }
        });
    }

    @Override
    public final void onFailure(final Call call, @NonNull IOException e) {
        // Transport failures, including an UnknownHostException from DnsResolver, arrive as code
        // 9000 with the exception message.
        dispatchFailure(call, 9000, e.getMessage());
    }

    @Override
    public final void onResponse(final Call call, Response response) {
        String statusText = "";
        try {
            String content = response.body().string();
            Logger.info("netsdk", "onResponse content:" + content + " method:" + call.request().url());

            // Throws ClassCastException when the direct superclass is not parameterized, which
            // falls to the catch below.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Type swipeThis = type.getActualTypeArguments()[0];
            Type respType = $Gson$Types.canonicalize(swipeThis);

            if (TextUtils.isEmpty(content)) {

                if (SessionManager.getInstance().appContext == null) {
                    statusText = "respone is null";
                } else {
                    statusText = SessionManager.getInstance().appContext.getResources().getString(R.string.unable_to_connect_to_the_network);
                }
                // Empty body gives code 9002 with the localized no-network text, or a plain
                // fallback message when no app context is set.
                dispatchFailure(call, 9002, statusText);
                return;
            }
            // The HTTP status is not checked here: any non-empty body that parses is delivered to
            // onSuccess, whatever its code.
            if (String.class.equals(respType)) {
                //兼容字符类型的接口
                dispatchSuccess(call, (T) content);
                return;
            }
            Object respBean = AppHelper.fromJson(content, respType);
            if (respBean == null) {
                if (SessionManager.getInstance().appContext == null) {
                    statusText = "respone is null";
                } else {
                    statusText = SessionManager.getInstance().appContext.getResources().getString(R.string.unable_to_connect_to_the_network);
                }
                dispatchFailure(call, 9002, statusText);
                return;
            }
            dispatchSuccess(call, (T) respBean);
        } catch (Throwable e) {
            Logger.error("a", "ObjectCallBack onResponse:" + Log.getStackTraceString(e));
            // The parse message survives only without an app context. The code is the HTTP status
            // when that is not 200, else 9001: a 500 reply that fails to parse reports 500, and a
            // 200 reply reports 9001.
            statusText = "parse error:" + e.getMessage();
            if (SessionManager.getInstance().appContext != null) {
                statusText = SessionManager.getInstance().appContext.getResources().getString(R.string.unable_to_connect_to_the_network);
            }
            //解析错误 固定码 9001

            dispatchFailure(call, (response != null && response.code() != 200) ? response.code() : 9001, statusText);
        }
    }

    public abstract void onSuccess(Call call, T response);

    public abstract void onError(Call call, int code, String statusText);
}
