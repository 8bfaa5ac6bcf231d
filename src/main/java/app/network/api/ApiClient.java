/*
 * Holds one lazily created OkHttp client and Gson, and sends requests as asynchronous JSON POSTs
 * whose outcome reaches the given ApiCallback.
 */
package app.network.api;

import com.belvavan.gamelab.network.HttpRequest;

import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Shared client returned by {@link #getInstance()}, used to send requests and receive responses.
 */
public class ApiClient {
    public static ApiClient instance;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public OkHttpClient httpClient = new OkHttpClient.Builder().build();
    public Gson gson = new Gson();

    public static ApiClient getInstance() {
        // Locking on the class means the instance is created once, even when several threads call
        // this for the first time together.
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
            return instance;
        }
    }

    public void post2(String url, HttpRequest req, ApiCallback apiCallback) {
        // Gson serializes the runtime class of req, so subclass fields are included. A fixed
        // versionCode header of 128 goes with every call.
        String entity = gson.toJson(req);
        Request.Builder builder =
                new Request.Builder()
                        .addHeader("versionCode", String.valueOf(128))
                        .url(url)
                        .post(RequestBody.create(JSON_MEDIA_TYPE, entity));
        Request request = builder.build();

        ApiClient.getInstance().httpClient.newCall(request).enqueue(apiCallback);
    }
}
