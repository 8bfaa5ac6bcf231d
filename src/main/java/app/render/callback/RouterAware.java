package app.render.callback;

import com.cloud.tmc.kernel.engine.EngineRouter;

/**
 * 提供注入 {@link EngineRouter} 引擎路由的接口
 */
public interface RouterAware {

  /**
   * 注入引擎路由
   */
  void setEngineRouter(EngineRouter engineRouter);
}
