/*
 * Extends WebChromeClient to route page events out of the WebView. Progress, title, icon and
 * focus-request callbacks go to the PageEventListener. Fullscreen custom-view show and hide go to
 * the FullscreenCallback. Console messages are logged, recorded in the performance analysis proxy,
 * and then handed to the BridgeSelector, which decides whether they reach the listener's
 * onLoadUrl. The remaining overrides only call the superclass. Each forwarding method copies its
 * field into a local before the null check, so a concurrent detach cannot change the reference
 * between the check and the call.
 */
package app.render.chrome;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.bridge.ProxyFactory;
import app.util.LogUtils;
import app.web.FullscreenCallback;
import app.web.PageEventListener;
import app.render.bridge.BridgeSelector;

import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.RenderAnalyseType;

/**{@link WebChromeClient 包装处理类}**/
public final class RenderChromeClient extends WebChromeClient {

  /**{@link PageEventListener 包装功能实现类}**/
  public PageEventListener renderListener;
  /**{@link BridgeSelector}**/
  public final BridgeSelector bridgeSelector;
  /**{@link FullscreenCallback 实现类}**/
  public FullscreenCallback customViewHandler;

  /**
   * Any of the three arguments may be null. A null bridgeSelector means console messages are
   * recorded but never dispatched to the listener.
   */
  public RenderChromeClient(PageEventListener listener,BridgeSelector bridgeSelector,FullscreenCallback customViewHandler){
    this.renderListener = listener;
    this.bridgeSelector = bridgeSelector;
    this.customViewHandler = customViewHandler;
  }

  /**
   * After this call, page events stop reaching the listener. Console messages are still recorded
   * and passed to the selector, but with a null listener, so they are dropped there.
   */
  public final void detachListener(){
    this.renderListener = null;
  }

  @Override
  public Bitmap getDefaultVideoPoster() {
    return super.getDefaultVideoPoster();
  }

  @Override
  public View getVideoLoadingProgressView() {
    return super.getVideoLoadingProgressView();
  }

  @Override
  public void getVisitedHistory(ValueCallback<String[]> callback) {
    super.getVisitedHistory(callback);
  }

  @Override
  public void onCloseWindow(WebView window) {
    super.onCloseWindow(window);
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    // The log line is built even for a null message, with every part shown as null.
    LogUtils.warn("TmcRender", "consoleMessage = "+(consoleMessage != null ? consoleMessage.sourceId() : null) + " ; " +
        (consoleMessage != null ? consoleMessage.messageLevel() : null) + " ; " +
        (consoleMessage != null ? consoleMessage.message() : null) + " ; " +
        (consoleMessage != null ? Integer.valueOf(consoleMessage.lineNumber()) : null));
    // Recording and dispatch happen only when both the message and its text are non-null.
    if(consoleMessage != null){
      String msg = consoleMessage.message();
      if(msg != null){
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        if (messageLevel != null) {
          // ERROR is recorded as RenderAnalyseType.ERROR. Every other level, and a null level, is
          // recorded as CONSOLE.
          switch(messageLevel){
            case ERROR:
              ProxyFactory.get(PerformanceAnalyseProxy.class).record(RenderAnalyseType.ERROR, msg);
              break;
            default:ProxyFactory.get(PerformanceAnalyseProxy.class)
                .record(RenderAnalyseType.CONSOLE, msg);
              break;
          }
        }else{
          ProxyFactory.get(PerformanceAnalyseProxy.class)
              .record(RenderAnalyseType.CONSOLE, msg);
        }
        // Dispatch comes after recording and passes the current listener, which may be null after
        // detachListener.
        BridgeSelector selector = bridgeSelector;
        if(selector != null){
          selector.dispatchConsoleMessage(renderListener, msg);
        }
      }
    }
    // The superclass result is returned unchanged, so this override does not itself mark the
    // message as consumed.
    return super.onConsoleMessage(consoleMessage);
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  @Override
  public void onGeolocationPermissionsHidePrompt() {
    super.onGeolocationPermissionsHidePrompt();
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }

  @Override
  public void onHideCustomView() {
    // The handler is told first, then the superclass runs.
    FullscreenCallback handler = customViewHandler;
    if(handler != null){
      handler.onHideCustomView();
    }
    super.onHideCustomView();
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    return super.onJsBeforeUnload(view, url, message, result);
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    return super.onJsConfirm(view, url, message, result);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  @Override
  public void onPermissionRequest(PermissionRequest request) {
    super.onPermissionRequest(request);
  }

  @Override
  public void onPermissionRequestCanceled(PermissionRequest request) {
    super.onPermissionRequestCanceled(request);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // The superclass runs first, then the listener receives the same progress value, which
    // RenderSession stores for replay.
    super.onProgressChanged(view, newProgress);
    PageEventListener listener = renderListener;
    if(listener != null){
      listener.onProgressChanged(newProgress);
    }
  }

  @Override
  public void onReceivedIcon(WebView view, Bitmap icon) {
    super.onReceivedIcon(view, icon);
    PageEventListener listener = renderListener;
    if(listener != null){
      listener.onFaviconReceived(icon);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    PageEventListener listener = renderListener;
    if(listener != null){
      listener.onTitleReceived(title);
    }
  }

  @Override
  public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    super.onReceivedTouchIconUrl(view, url, precomposed);
  }

  /**
   * A focus request from the page is the only callback here that reports onPageReady to the
   * listener.
   */
  @Override
  public void onRequestFocus(WebView view) {
    super.onRequestFocus(view);
    PageEventListener listener = renderListener;
    if(listener != null){
      listener.onPageReady();
    }
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    // The handler receives the view and callback before the superclass runs. With no handler, only
    // the superclass behaviour applies.
    FullscreenCallback handler = customViewHandler;
    if(handler != null){
      handler.onShowCustomView(view, callback);
    }
    super.onShowCustomView(view, callback);
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
  }
}
