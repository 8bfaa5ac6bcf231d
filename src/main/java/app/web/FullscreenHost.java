/*
 * Has the same two methods as FullscreenCallback: show a custom view with its callback, or hide
 * it.
 */
package app.web;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullscreenHost {
  void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
  void onHideCustomView();
}
