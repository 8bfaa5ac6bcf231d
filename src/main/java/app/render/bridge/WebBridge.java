/*
 * Implements RenderBridge by evaluating JavaScript strings in the WebView. JSON objects are
 * injected as window globals, and message data is passed to the page's onMessage function. The
 * bridges map is looked up by event name, and nothing in this class adds to it.
 */
package app.render.bridge;

import android.webkit.WebView;

import app.sdk.core.api.bridge.BridgeMessage;
import app.sdk.core.api.bridge.JsBridge;
import app.sdk.core.api.bridge.RenderBridge;
import com.google.gson.JsonObject;

import com.cloud.tmc.render.utils.WebViewExtensionKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 管理并通讯不同{@link JsBridge}
 */
public final class WebBridge implements RenderBridge {

  public final WebView webView;
  public HashMap<String,JsBridge> bridges;

  public WebBridge(WebView webView){
    Intrinsics.checkNotNullParameter(webView, "webView");
    this.webView = webView;
    bridges = new HashMap<>();
  }

  @Override
  public void injectJsonObject(String objName, JsonObject jsonObject) {
    Intrinsics.checkNotNullParameter(objName, "key");
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    // For example, objName "cfg" with {"a":1} evaluates the script window.cfg = {"a":1}; with the
    // default result callback.
    WebViewExtensionKt.evaluateScript$default(webView, "window." + objName + " = " + jsonObject + ";", null, 2, null);
  }

  @Override
  public void dispatchMessage(BridgeMessage message, JsBridge bridge) {
    if(message != null){
      // A null message is ignored. The "time" property is added to the message's own data object,
      // so the caller sees the change.
      message.getData().addProperty("time", System.currentTimeMillis());
      WebViewExtensionKt.evaluateScript$default(webView, "onMessage(" + message.getData() + ")", null, 2, null);
    }
  }

  @Override
  public JsBridge getBridge(String event) {
    // Returns null when no bridge is stored for the event.
    return bridges.get(event);
  }
}
