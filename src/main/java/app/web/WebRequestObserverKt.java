/*
 * Default shouldOverrideUrlLoading for WebRequestObserver; it ignores its arguments and always
 * returns Boolean.FALSE.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public final class WebRequestObserverKt {
    public static Boolean shouldOverrideUrlLoading(WebRequestObserver webRequestObserver, WebView webView, WebResourceRequest webResourceRequest) {
        return Boolean.FALSE;
    }
}
