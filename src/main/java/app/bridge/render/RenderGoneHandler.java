/*
 * Handles the loss of a WebView renderer process and reports whether a crash occurred.
 */
package app.bridge.render;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

public interface RenderGoneHandler {

  void onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail);

  Boolean isCrashed();
}
