/*
 * Holds per-render state and relays page events from the WebView side. Progress, title, favicon
 * and ready events go to the optional PageCallback. Console text arriving through onLoadUrl goes
 * to the EngineCallback together with the router, worker id and render id. The render id, router
 * and listener can be replaced after construction through the three setter interfaces.
 */
package app.render.callback;

import android.graphics.Bitmap;

import app.web.PageCallback;
import app.web.PageEventListener;
import app.engine.callback.EngineCallback;

import com.cloud.tmc.kernel.engine.EngineRouter;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link PageEventListener}功能实现类,包装{@link PageCallback}监听器
 */
public final class RenderSession implements PageEventListener,RouterAware,ListenerAware,RenderIdAware {
  public PageCallback renderListener;
  public final EngineCallback consoleSink;
  public final String workerId;
  /**
   * The last progress reported, starting at 0. It is kept so a newly set listener can be brought
   * up to date.
   */
  public int progress;
  public EngineRouter engineRouter;
  public String renderId;

  public RenderSession(String workerId,String renderId,PageCallback renderListener,EngineCallback consoleSink,EngineRouter engineRouter){
    Intrinsics.checkNotNullParameter(workerId, "workerId");
    Intrinsics.checkNotNullParameter(renderId, "renderId");
    this.workerId = workerId;
    this.renderId = renderId;
    this.renderListener = renderListener;
    this.consoleSink = consoleSink;
    this.engineRouter = engineRouter;
  }

  @Override
  public void onProgressChanged(int newProgress) {
    // Stored before notifying, even when no listener is set, so setRenderListener can replay it
    // later.
    this.progress = newProgress;
    PageCallback listener = renderListener;
    if(listener != null){
      listener.onProgressChanged(newProgress);
    }
  }

  @Override
  public void onTitleReceived(String title) {
    PageCallback listener = renderListener;
    if(listener != null){
      listener.onTitleReceived(title);
    }
  }

  @Override
  public void onFaviconReceived(Bitmap icon) {
    PageCallback listener = renderListener;
    if(listener != null){
      listener.onFaviconReceived(icon);
    }
  }

  @Override
  public void onPageReady() {
    PageCallback listener = renderListener;
    if(listener != null){
      listener.onPageReady();
    }
  }

  @Override
  public void onLoadUrl(String consoleMessage) {
    // Despite the name, this receives console message text. The current renderId and engineRouter
    // are read at call time, so later setter calls affect later messages. The router may be null.
    Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
    EngineCallback sink = consoleSink;
    if (sink != null) {
      sink.handle(engineRouter, workerId, renderId, consoleMessage);
    }
  }

  @Override
  public void setRenderId(String renderId) {
    Intrinsics.checkNotNullParameter(renderId, "renderId");
    // A null id is rejected here, matching the constructor check.
    this.renderId = renderId;
  }

  @Override
  public void setEngineRouter(EngineRouter engineRouter) {
    this.engineRouter = engineRouter;
  }

  @Override
  public void setRenderListener(PageCallback renderListener) {
    this.renderListener = renderListener;
    // For example, if progress reached 60 before any listener was set, setRenderListener(l) calls
    // l.onProgressChanged(60) at once. Passing null detaches the listener without a replay.
    if(renderListener != null){
      // 补发当前进度给新的监听器
      renderListener.onProgressChanged(this.progress);
    }
  }
}
