package app.render.callback;

import app.web.PageCallback;

/**
 * 提供注入 {@link PageCallback} 回调接口的方法
 */
public interface ListenerAware {

  /**
   * Null is accepted and detaches the current listener.
   */
  void setRenderListener(PageCallback listener);
}
