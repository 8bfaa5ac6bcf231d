package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.BridgeTag;
import app.bridge.config.ConfigTag;

/**
 * Prints report content for debugging, tagged with the same ConfigTag used for recording.
 */
public interface DebugProxy extends BridgeTag {
  /**
   *
   * @param configTag 上报协议类型
   * @param data 上报数据
   */
  void consoleContent(ConfigTag configTag, String data);
}
