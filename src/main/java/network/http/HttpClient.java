/*
 * Builds requests and enqueues them on OkHttpFactory's shared client. A non-null body is sent as a
 * JSON POST and a null one becomes a GET, which is how get() works.
 */
package network.http;

import app.pay.helper.PayLogger;

import pay.sp.common.PayUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {
    /** 默认请求Body类型 */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** 图片Body类型 */
    public static final MediaType IMAGE_TYPE =
            MediaType.parse("image/*");

    public static Call post(String url,Object requestParams, Callback callback){
        String data;
        try {
            // Strings are sent verbatim and other objects are serialized to JSON. A serialization
            // or build error returns null without calling callback, so callers must handle a null
            // Call.
            data = requestParams != null && !(requestParams instanceof String)? PayUtils.toJson(requestParams):(String)requestParams;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        try {
            PayLogger.info("a", "requestPost url:" + url + " requestParams:" + data);
            Request.Builder builder = new Request.Builder().url(url);
            // Example: post(url, map, cb) sends a POST with the map's JSON, while get(url, cb)
            // passes null data and sends a GET.
            if(data != null){
                RequestBody body = RequestBody.create(JSON_TYPE, data);
                builder.post(body);
            }else {
                builder.get();
            }
            Call call = OkHttpFactory.getClient().newCall(builder
                    .build());
            call.enqueue(callback);
            return call;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
    public static Call get(String uri,Callback callback){
        return post(uri,null,callback);
    }
}
