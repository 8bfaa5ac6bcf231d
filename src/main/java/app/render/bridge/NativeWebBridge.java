/*
 * A RenderBridge over the WebView's message channel. Script is run only to inject objects, while
 * events are posted as WebMessages carrying the JSON data.
 */
package app.render.bridge;

import android.net.Uri;
import android.webkit.WebMessage;
import android.webkit.WebView;

import app.sdk.core.api.bridge.BridgeMessage;
import app.sdk.core.api.bridge.JsBridge;
import app.sdk.core.api.bridge.RenderBridge;

import com.cloud.tmc.render.utils.WebViewExtensionKt;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * {@link RenderBridge} over the page's native message channel: messages are posted to the page
 * instead of being run as script.
 */
public final class NativeWebBridge implements RenderBridge {

  public final WebView webView;
  public final HashMap<String, JsBridge> bridges = new HashMap<>();

  public NativeWebBridge(WebView webView) {
    this.webView = webView;
  }

  @Override
  public void injectJsonObject(String objName, JsonObject jsonObject) {
    // The object's JSON text is written straight into the script "window.name = {...};", which the
    // page evaluates.
    WebViewExtensionKt.evaluateScript(webView, "window." + objName + " = " + jsonObject + ";", null);
  }

  @Override
  public void dispatchMessage(BridgeMessage message, JsBridge bridge) {
    if (message != null) {
      // The send time is added to the caller's JSON object itself, before that object is turned
      // into text.
      message.getData().addProperty("time", System.currentTimeMillis());
      webView.postWebMessage(new WebMessage(message.getData().toString()), Uri.EMPTY);
    }
  }

  @Override
  public JsBridge getBridge(String event) {
    // Returns null for any event that has no entry in the bridges map.
    return bridges.get(event);
  }
}
