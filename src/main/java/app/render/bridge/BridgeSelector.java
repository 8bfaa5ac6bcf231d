/*
 * Chooses between the native bridge path and the script-evaluating WebBridge. The choice rests on
 * three things: the framework version from ProxyFactory, the SDK level, and the mini-app type of
 * the held SystemWebView. The same check decides bridge creation, native bridge initialisation and
 * console message forwarding, so all three agree for a given setup. The check is recomputed on
 * every call, not cached.
 */
package app.render.bridge;

import android.os.Build;
import android.webkit.WebView;

import app.sdk.core.api.bridge.RenderBridge;
import app.bridge.ProxyFactory;
import app.web.PageEventListener;

import com.cloud.tmc.kernel.constants.MiniAppType;
import com.cloud.tmc.kernel.intf.IPackageConfig;
import com.cloud.tmc.render.system.SystemWebView;

import kotlin.jvm.internal.Intrinsics;


/**
 * 根据当前框架版本选择 {@link RenderBridge} 的实现类
 */
public final class BridgeSelector {

  /**
   * 当前渲染引擎
   */
  public final SystemWebView webView;


  public BridgeSelector(SystemWebView webView){
    Intrinsics.checkNotNullParameter(webView, "webView");
    this.webView = webView;
  }

  /**
   * The argument is the plain android WebView, not the SystemWebView field. It is wrapped in
   * NativeWebBridge when the native check passes, otherwise in WebBridge.
   */
  public final RenderBridge createBridge(WebView webView) {
    Intrinsics.checkNotNullParameter(webView, "webView");
    if(isNativeBridgeSupported()){
      return new NativeWebBridge(webView);
    }
    return new WebBridge(webView);
  }

  /**
   * 仅在支持 JSContext 桥时初始化
   */
  public final void initBridgeIfSupported() {
    // When the check fails, this call does nothing.
    if(Build.VERSION.SDK_INT >= 23 && isNativeBridgeSupported()){
      webView.initNativeBridge();
    }
  }

  /**
   * With native support, only text containing both "DispatchEvent" and "renderOnMessageReady"
   * (case-sensitive) reaches onLoadUrl, and all other messages are dropped. Without it, every
   * message is forwarded. A null listener drops the message either way.
   */
  public final void dispatchConsoleMessage(final PageEventListener listener, String message) {
    Intrinsics.checkNotNullParameter(message, "msg");
    if(isNativeBridgeSupported()){
      if(kotlin.text.StringsKt.contains(message, "DispatchEvent", false)
          && kotlin.text.StringsKt.contains(message, "renderOnMessageReady", false)){
        if(listener != null){
          listener.onLoadUrl(message);
        }
      }
    }else{
      if(listener != null){
        listener.onLoadUrl(message);
      }
    }
  }

  /**
   * 判断当前版本框架是否使用JSContext桥
   */
  public final boolean isNativeBridgeSupported() {
    boolean supported = false;
    try {
      // Any exception from the proxy lookup or the version read falls to the catch, and the method
      // returns false.
      IPackageConfig packageConfig = ProxyFactory.get(IPackageConfig.class);
      String version = packageConfig.getFrameworkVersion();

      // Only exact matches of these two version strings disable native mode. areEqual tolerates a
      // null version, which then counts as allowed.
      boolean forbiddenNative = Intrinsics.areEqual(version, "1.0.0") ||
          Intrinsics.areEqual(version, "0.1.0");

      int forbiddenFlag = forbiddenNative ? 1 : 0;
      // For example, version "2.0.0" on SDK 28 with a non-shell app gives true. The same app on
      // SDK 22 gives false.
      if (Build.VERSION.SDK_INT >= 23 && forbiddenFlag == 0
          && webView.getMiniAppType()
          != MiniAppType.SHELL.getType()) {
        supported = true;
      }

    } catch (Exception e) {
      // 任何异常都视为不支持
    }

    return supported;
  }

}
