// Stand-in for the mini-app SDK's WebView extension functions (com.cloud.tmc.render.utils): run a
// script in a WebView on the main thread.
package com.cloud.tmc.render.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class WebViewExtensionKt {

    private WebViewExtensionKt() {
    }

    public static void evaluateScript(WebView webView, String script, ValueCallback<String> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, callback));
        }
    }

    /** Kotlin's default-argument form: without bit 2 set in mask the callback is as given. */
    public static void evaluateScript$default(WebView webView, String script, ValueCallback<String> callback,
                                              int mask, Object marker) {
        evaluateScript(webView, script, (mask & 2) != 0 ? null : callback);
    }
}
