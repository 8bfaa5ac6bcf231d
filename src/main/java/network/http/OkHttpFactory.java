/*
 * Holds one lazily created OkHttpClient that HttpClient uses for every request. Hostname lookups
 * go through DnsResolver. An interceptor adds device headers to each request. When a connection to
 * googleHost fails, it clears the DNS cache and retries once, so the host is resolved afresh.
 */
package network.http;

import android.text.TextUtils;
import android.util.Log;

import app.pay.helper.CommonUtils;

import app.pay.helper.PayLogger;
import app.pay.helper.SdkVersion;

import currency.country.ApiUrls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络监控okhttpclient，统一处理网络环境的不可用问题
 *
 */
public class OkHttpFactory {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built factory.
     */
    public static volatile OkHttpFactory instance;

    public OkHttpClient client;

    public static final String googleHost = ApiUrls.apiHost+".google";
    /**
     * Matched as a substring of IOException messages to spot a failed connection to googleHost.
     */
    public static final String connectFailureHint = "to connect to "+googleHost;

    public static OkHttpFactory getInstance(){
        if(instance == null) {
            synchronized (OkHttpFactory.class){
                if(instance == null)
                    instance = new OkHttpFactory();
            }
        }
        return instance;
    }

    public OkHttpFactory(){
        client = new OkHttpClient.Builder()
                .connectTimeout(20L,TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // If any header getter throws, the error is logged and the original
                        // request goes out without the added headers.
                        try {
                            Request.Builder builder = request.newBuilder();
                            builder.addHeader("gaid", CommonUtils.getGaid());
                            // versionCode is a fixed literal, not read from SdkVersion.
                            builder.addHeader("versionCode", String.valueOf(50));
                            builder.addHeader("version", String.valueOf(SdkVersion.VERSION_NAME));
                            builder.addHeader("deviceId", CommonUtils.getGaid());
                            builder.addHeader("packageName", CommonUtils.getPackageName());
                            builder.addHeader("countryCode", CommonUtils.getCountryCode());
                            request = builder.build();
                        }catch (Throwable ignore){
                            PayLogger.error("a","OkHttpFactory error:"+Log.getStackTraceString(ignore));
                        }
                        Response response;
                        try {
                            response = chain.proceed(request);
                        }catch (IOException e){
                            try{
                                String msg = e.getMessage();
                                // An empty message can't be matched, so the original exception is
                                // rethrown.
                                if(TextUtils.isEmpty(msg))throw e;
                                // Clearing the cache makes the retry's lookup skip cached DoH
                                // addresses and ask system DNS first. Only one retry is made, and
                                // its IOException propagates in place of the first.
                                if(msg.contains(connectFailureHint)){
                                    DnsResolver.clearCache();
                                    response = chain.proceed(request);
                                }else throw e;
                            }catch (Throwable th){
                                // IOExceptions are rethrown as they are, including e thrown inside
                                // the try; any other throwable from the retry is replaced by the
                                // original e.
                                if(th instanceof IOException){
                                    throw th;
                                }
                                throw e;
                            }
                        }
                        return response;
                    }
                })
                .build();
    }

    public static OkHttpClient getClient(){
       return getInstance().client;
    }
}
