/*
 * Has the same five callbacks as WebRequestHandler; MiniAppWebView accepts this type through
 * setRequestObserver to follow page starts, finishes, errors and responses, and to answer whether
 * a navigation is taken over.
 */
package app.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebRequestObserver {
    void onPageStarted(String url);
    void onPageFinished(WebView WebView, String url);
    void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError);
    /**
     * Returns a nullable Boolean, so a caller must allow for null; WebRequestObserverKt holds a
     * default that returns FALSE.
     */
    Boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);
    void onReceivedResponse(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);
}
