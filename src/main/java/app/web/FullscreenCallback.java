/*
 * Receives WebChromeClient requests to show a custom view, with its callback, or to hide it.
 */
package app.web;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullscreenCallback {
  void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
  void onHideCustomView();
}
