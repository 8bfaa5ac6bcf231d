package app.render.callback;

/**
 * 提供注入 renderId 的接口
 */
public interface RenderIdAware {

  /**
   * 注入renderId
   */
  void setRenderId(String renderId);
}
