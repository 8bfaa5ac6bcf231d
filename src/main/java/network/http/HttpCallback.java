/*
 * Base OkHttp callback that turns a raw response into a typed result and delivers it on the main
 * thread. onResponse peeks the body and works out T from the subclass's generic superclass. It
 * passes either the raw text (T = String) or the parsed object to ResultDispatcher, which calls
 * onSuccess. Every failure path, including transport errors via onFailure, goes through
 * notifyFailure, which logs and posts onError to the main thread.
 */
package network.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.pay.helper.PayLogger;

import pay.sp.common.PayUtils;

import com.google.gson.internal.$Gson$Types;
import com.transsion.pay.paysdk.manager.R;

import currency.country.PaySdkManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * post请求的回调
 */
public abstract class HttpCallback<T> implements Callback {


    // 过程是异步的
    public final void notifyFailure(final Call call, final int code,final String msg){
        PayLogger.error("a","ObjectCallBack failure code:"+code+" msg:"+msg + " call:" +call.request().url());
        //回调接口失败、回调主线程
        PayUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions from onError are logged and swallowed so they can't escape on the
                // main thread.
                try {
                    onError(call,code,msg);
                }catch (Throwable e){
                    PayLogger.error("a", Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public final void onFailure(Call call, @NonNull IOException e) {
        // Transport errors such as timeouts or UnknownHostException map to code 9000 with the
        // exception message.
        notifyFailure(call,9000,e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // A content length of 0 or unknown (-1) falls back to Integer.MAX_VALUE as the peek
            // limit; the finally block closes the response either way.
            long len = Integer.MAX_VALUE;
            ResponseBody body = response.body();
            if(body.contentLength() > 0)
                len = body.contentLength();
            String content = response.peekBody(len).string();
            PayLogger.info("a", "onResponse content:" + content + " method:" + call.request().url());
            //获取执行此回调接口的ObjectCallBack对象的泛型实际类型
            Type superClass = getClass().getGenericSuperclass();
            Type type = $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
            boolean empty = TextUtils.isEmpty(content);
            if (empty) {
                notifyFailure(call, 9002,PaySdkManager.getInstance().appContext!= null?PaySdkManager.getInstance().appContext.getResources().getString( R.string.unable_to_connect_to_the_network):"respone is null");
            }else {
                // String callbacks such as OrderStatusCallback get the text as-is. Other types go
                // through PayUtils.fromJsonType, and a null result is reported as 9002.
                if(String.class.equals(type)){
                    PayUtils.runOnMainThread(new ResultDispatcher(this,call,content));
                }else {
                    T obj = PayUtils.fromJsonType(content,type);
                    if (obj != null) {
                        PayUtils.runOnMainThread(new ResultDispatcher(this,call,obj));
                    } else {
                        notifyFailure(call, 9002,PaySdkManager.getInstance().appContext!= null?PaySdkManager.getInstance().appContext.getResources().getString( R.string.unable_to_connect_to_the_network):"respone is null");
                    }
                }
            }
        } catch (Throwable e) {
            PayLogger.error("a","ObjectCallBack onResponse:"+Log.getStackTraceString(e));
            // The code is the HTTP status when it isn't 200, otherwise 9001. The message is the
            // localized network string whenever an app context exists, so parse details then
            // appear only in the log.
            notifyFailure(call, response != null && response.code() != 200? response.code() : 9001, PaySdkManager.getInstance().appContext!= null?PaySdkManager.getInstance().appContext.getResources().getString( R.string.unable_to_connect_to_the_network):"parse error:"+e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
    //成功回调、已在主线程中
    public abstract void onSuccess(Call call, T data);
    //错误回调、已在主线程中
    public abstract void onError(Call call, int code, String msg);
}
