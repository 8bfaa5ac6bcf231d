/*
 * Forwards WebView request and page-lifecycle callbacks to a WebRequestHandler that can be
 * replaced at any time. Each call is skipped while the handler is null. URL override decisions go
 * through handleOverride, which always produces a non-null result.
 */
package app.render.callback;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.web.WebRequestHandler;
import app.web.WebRequestObserver;

/**
 * 包装 {@link WebRequestHandler} 的具体功能实现类
 */
public final class WebClientProxy implements WebRequestObserver, WebClientAware {

  public WebRequestHandler delegate;

  public WebClientProxy(WebRequestHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public void setWebClient(WebRequestHandler webClient) {
    // Replaces or clears the handler. Null stops all forwarding until a new handler is set.
    this.delegate = webClient;
  }

  @Override
  public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // The boolean from handleOverride is boxed, so this never returns null.
    return handleOverride(view, request);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    WebRequestHandler handler = delegate;
    if (handler != null) {
      handler.onReceivedError(view, request, error);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    WebRequestHandler handler = delegate;
    if (handler != null) {
      handler.onPageFinished(view, url);
    }
  }

  @Override
  public void onPageStarted(String url) {
    WebRequestHandler handler = delegate;
    if (handler != null) {
      handler.onPageStarted(url);
    }
  }

  @Override
  public void onReceivedResponse(WebView view, WebResourceRequest request, WebResourceResponse response) {
    WebRequestHandler handler = delegate;
    if (handler != null) {
      handler.onReceivedResponse(view, request, response);
    }
  }

  /**
   * A missing handler and a null answer both become false.
   */
  public boolean handleOverride(WebView webView, WebResourceRequest request) {
    WebRequestHandler handler = delegate;
    if (handler != null) {
      // For example, a handler answer of null gives false, TRUE gives true, and no handler gives
      // false without calling anything.
      Boolean override = handler.shouldOverrideUrlLoading(webView, request);
      if(override != null){
        return override;
      }
    }
    return false;
  }
}
