package app.render.callback;

import app.web.WebRequestHandler;

/**
 * 提供设置 {@link WebRequestHandler} 的方法
 */
public interface WebClientAware {
  /**
   * 设置 {@link WebRequestHandler}
   */
  void setWebClient(WebRequestHandler webClient);
}
