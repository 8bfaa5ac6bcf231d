/*
 * Receives WebView page start and finish, load errors and responses, and decides whether to take
 * over a navigation request.
 */
package app.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebRequestHandler {
  void onPageStarted(String url);
  void onPageFinished(WebView WebView, String url);
  void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError);
  /**
   * Returns Boolean rather than boolean, so an implementation may return null and a caller must
   * allow for that; WebRequestHandlerKt holds a default that returns FALSE.
   */
  Boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);
  void onReceivedResponse(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);
}
