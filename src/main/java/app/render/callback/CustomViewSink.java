package app.render.callback;

import app.web.FullscreenHost;

/**
 * 提供设置自定义全屏回调{@link FullscreenHost}的方法
 */
public interface CustomViewSink {

  /**
   * 设置自定义全屏回调{@link FullscreenHost}
   */
  void setCallback(FullscreenHost callback);
}
