// Stand-in for the mini-app SDK's default INetWorkProxy: the request goes out with OkHttp and the
// answer is parsed with Gson into the callback's envelope type.
package com.cloud.tmc.kernel.proxy.network;

import com.cloud.tmc.integration.net.BaseResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.sdk.common.integration.net.NetCallback;

public class NetWorkProxy implements INetWorkProxy {

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    @Override
    public void get(String url, Map<String, String> headers, Map<String, ?> params, Boolean async, NetCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onFail(new BaseResponse<>());
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        Call call = client.newCall(request.build());
        Callback answer = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(new BaseResponse<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseResponse<?> bean = null;
                try {
                    bean = gson.fromJson(response.body().string(), callback.getType());
                } catch (RuntimeException e) {
                    bean = null;
                } finally {
                    response.close();
                }
                if (response.isSuccessful() && bean != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(bean == null ? new BaseResponse<>() : bean);
                }
            }
        };
        if (Boolean.FALSE.equals(async)) {
            try {
                answer.onResponse(call, call.execute());
            } catch (IOException e) {
                answer.onFailure(call, e);
            }
        } else {
            call.enqueue(answer);
        }
    }
}
