/*
 * Entry points that send requests through ApiClient's shared client, so every call gets its
 * headers, timeouts and DNS handling. postObject turns its payload into a JSON body: strings pass
 * through and other objects go through AppHelper.toJson. requestWithBody then sends a POST for a
 * body or a GET for null, and uploads send one multipart file part. Requests are enqueued
 * asynchronously and the Call is returned so callers can cancel it.
 */
package app.net.http;

import android.widget.Toast;

import app.config.parse.AppHelper;
import app.config2.SessionManager;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.manager.common.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求入口
 */
public class HttpUtil {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType IMAGE_TYPE = MediaType.parse("image/*");
    public static int activeCount = 0;

    /**
     * Returns true when no network is available, after showing a toast and sending nothing;
     * otherwise it starts the upload, swallows any exception, and returns false. Toast.makeText
     * needs a Looper thread such as the main thread.
     */
    public static boolean uploadFileIfOnline(String uploadUrl, File imgFile, Callback callback) {
        Logger.debug("", "file:" + imgFile);
        if (!AppHelper.isNetworkAvailable(SessionManager.getInstance().appContext)) {
            Toast.makeText(SessionManager.getInstance().appContext, R.string.unable_to_connect_to_the_network, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            try {
                uploadMultipart(uploadUrl, imgFile, callback);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
    }


    public static Call requestWithBody(String baseUrl, String postParams, Callback ob) {
        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl);
        if (postParams != null) {
            builder.post(RequestBody.create(JSON_TYPE, postParams));
        } else {
            builder.get();
        }
        Call call = ApiClient.getClient().newCall(builder.build());
        call.enqueue(ob);
        Logger.debug("callback", "url=" + baseUrl + ", requestParams=" + postParams);
        return call;
    }

    public static Call uploadMultipart(String url, File fi, Callback callback) {
        Request.Builder builde = new Request.Builder();
        builde.url(url);
        RequestBody fileBody = RequestBody.create(IMAGE_TYPE, fi);
        RequestBody multipart = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fi.getName(), fileBody)
                .build();
        builde.post(multipart);
        Call logcall = ApiClient.getClient().newCall(builde.build());
        logcall.enqueue(callback);
        return logcall;
    }


    public static Call postObject(String url, Object data, Callback callback) {
        // Any failure, including a serialization error, is printed and turns into a null return.
        try {
            String postJson = null;
            if (data != null) {
                if (data instanceof String)
                    postJson = (String) data;
                else
                    postJson = AppHelper.toJson(data);
            }
            return requestWithBody(url, postJson, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Call get(String url, Callback callback) {
        return postObject(url, null, callback);
    }

    public static boolean postJsonTo(String json, String url, ObjectCallback callback) {
        postObject(url, json, callback);
        return false;
    }
}
