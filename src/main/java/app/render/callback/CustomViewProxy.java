/*
 * Forwards fullscreen custom-view show and hide events to a FullscreenHost that setCallback can
 * swap at any time. While the host is null, both events are silently dropped.
 */
package app.render.callback;

import android.view.View;
import android.webkit.WebChromeClient;

import app.web.FullscreenCallback;
import app.web.FullscreenHost;

/**
 * 包装{@link FullscreenCallback}的具体的功能实现类,参考{@link WebClientProxy}
 */
public final class CustomViewProxy implements FullscreenCallback, CustomViewSink {
  public FullscreenHost delegate;

  public CustomViewProxy(FullscreenHost delegate){
    this.delegate = delegate;
  }

  @Override
  public void onShowCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
    // Reading the field once keeps the null check and the call on the same reference.
    FullscreenHost host = delegate;
    if (host != null) {
      host.onShowCustomView(customView, customViewCallback);
    }
  }

  @Override
  public void onHideCustomView() {
    FullscreenHost host = delegate;
    if (host != null) {
      host.onHideCustomView();
    }
  }

  @Override
  public void setCallback(FullscreenHost callback){
    this.delegate = callback;
  }

}
