/*
 * Contract for a web view that hosts a mini app. It takes its node, app id, mini-app type,
 * background colour, user agent, page listener, fullscreen callback and request observer through
 * setters. It also offers create, URL loading with a parameter map, reload, back navigation, a
 * render bridge, and pause, resume and destroy.
 */
package app.web;

import app.sdk.core.api.bridge.RenderBridge;

import com.cloud.tmc.kernel.node.Node;

import java.util.HashMap;

/**
 * 小程序WebView容器
 */
public interface MiniAppWebView {

  void onResume();

  void onPause();

  RenderBridge getRenderBridge();

  void setNode(Node node);

  void setAppId(String appId);

  void setMiniAppType(int miniAppType);

  void setBgColor(String color);

  void setPageEventListener(PageEventListener l);

  void setUserAgent(String userAgent);

  void setFullscreenCallback(FullscreenCallback fullscreenCallback);

  void setRequestObserver(WebRequestObserver webRequestObserver);

  void create();

  void loadUrl(String url, HashMap<String, String> params);

  void reload();

  void goBack();

  void destroy();
}
