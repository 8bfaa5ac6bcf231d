/*
 * Adapts an OkHttp Callback into one onResult call made on the main thread. onResponse reads the
 * body, finds the response class from the subclass's type argument and parses it with the shared
 * ApiClient Gson. Network failures and parse errors both hand onResult null, and exceptions thrown
 * by onResult are caught and discarded.
 */
package app.network.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.internal.$Gson$Types;
import com.belvavan.gamelab.network.HttpResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback class that provide a smoother way of handling responses from web server.
 *
 * @param <T> rsp type
 */
public abstract class ApiCallback<T extends HttpResponse> implements Callback {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    private void deliverFailure() {
        try {
            onResult(null);
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    private void deliverSuccess(HttpResponse response) {
        try {
            onResult((T)response);
        } catch (Exception ignored) {
        }
    }

    private void deliverParseError() {
        try {
            onResult(null);
        } catch (Exception ignored) {
        }
    }

    public static void runOnMain(@NonNull  Runnable runnable) {
        // Runs inline when already on the main thread. OkHttp calls back on its own threads, so
        // those results are posted to the main Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        runOnMain(() -> deliverFailure());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            final String responseString = response.body().string();
            // The type argument is read from the direct superclass, so the callback must be a
            // subclass, such as an anonymous class, that names a concrete response type. Otherwise
            // the cast or lookup throws and onResult gets null.
            Type advRspType = getClass().getGenericSuperclass();
            Type[] types = ((ParameterizedType) advRspType).getActualTypeArguments();
            Type type = $Gson$Types.canonicalize(types[0]);
            HttpResponse rsp = (HttpResponse) ApiClient.getInstance().gson.fromJson(responseString, type);
            runOnMain(() -> deliverSuccess(rsp));
        } catch (Exception e) {
            runOnMain(() -> deliverParseError());
        }
    }

    public abstract void onResult(T rsp);

}
