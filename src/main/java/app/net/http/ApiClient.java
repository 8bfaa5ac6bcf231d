/*
 * Holds one shared OkHttp client for API calls, with 20 s connect and 10 s read timeouts, lookups
 * through DnsResolver, and an interceptor that adds device and app headers to each request. When a
 * connection to the API host fails, the interceptor empties DnsResolver's cache and sends the
 * request once more, forcing a fresh lookup. getClient creates the singleton on first use.
 */
package app.net.http;

import android.text.TextUtils;
import android.util.Log;

import app.config2.ApiConfig;
import app.config2.SessionManager;
import app.support.DeviceUtils;

import app.support.Logger;
import app.support.SdkVersion;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求客户端
 */
public class ApiClient {
    public static volatile ApiClient instance;
    public static final String GOOGLE_HOST = ApiConfig.HOST + ".google";
    /**
     * Message fragment that marks a failed connection to GOOGLE_HOST and triggers the single retry
     * below.
     */
    public static final String CONNECT_ERROR = "to connect to " + GOOGLE_HOST;
    public OkHttpClient client;

    public ApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Headers are best effort: if any getter throws, the error is logged and
                        // the request goes out unmodified.
                        try {
                            Request.Builder requestBuilder = request.newBuilder();
                            requestBuilder.addHeader("gaid", DeviceUtils.getGaid());
                            requestBuilder.addHeader("versionCode", String.valueOf(128));
                            requestBuilder.addHeader("version", String.valueOf(SdkVersion.version));
                            requestBuilder.addHeader("deviceId", DeviceUtils.getGaid());
                            requestBuilder.addHeader("packageName", DeviceUtils.getPackageName());
                            requestBuilder.addHeader("countryCode", DeviceUtils.getCountryCode());
                            requestBuilder.addHeader("langCode", DeviceUtils.getLanguage(SessionManager.getInstance().appContext));
                            request = requestBuilder.build();
                        } catch (Throwable t) {
                            Logger.error("a", "OkHttpFactory error:" + Log.getStackTraceString(t));
                        }
                        Response response = null;
                        try {
                            response = chain.proceed(request);
                        } catch (IOException e1) {
                            // Only an IOException whose message contains CONNECT_ERROR clears the
                            // cache and retries; a null, empty or other message rethrows e1.
                            try {
                                String message = e1.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    if (message.contains(CONNECT_ERROR)) {
                                        //清除dns缓存后重试一次
                                        DnsResolver.clearCache();
                                        // A failure of this second proceed is not retried again.
                                        response = chain.proceed(request);
                                    } else {
                                        throw e1;
                                    }
                                } else {
                                    throw e1;
                                }
                            } catch (Throwable e) {
                                // An IOException from the retry propagates as is; any other
                                // throwable from the retry is replaced by the first failure e1.
                                if (e instanceof IOException) {
                                    throw e;
                                } else {
                                    throw e1;
                                }
                            }
                        }
                        return response;
                    }
                }).build();
    }


    public static OkHttpClient getClient() {
        return getInstance().client;
    }

    public static ApiClient getInstance() {
        // Locks on every call, so concurrent first calls through here still create only one
        // instance.
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
            return instance;
        }
    }
}
