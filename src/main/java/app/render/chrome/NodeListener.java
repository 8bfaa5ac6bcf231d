package app.render.chrome;

import com.cloud.tmc.kernel.node.Node;

/**
 * node节点事件监听器
 */
public interface NodeListener {
  /**
   * 响应node事件
   * @param node node事件对象
   */
  void onNode(Node node);
  /**
   * 响应字符串事件
   * @param event 事件内容
   */
  void onEvent(String event);
}
