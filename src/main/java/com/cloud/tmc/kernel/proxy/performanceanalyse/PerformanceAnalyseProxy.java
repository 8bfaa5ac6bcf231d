package com.cloud.tmc.kernel.proxy.performanceanalyse;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.bridge.BridgeTag;
import app.bridge.config.ConfigTag;

/**
 * Records report data tagged with a ConfigTag such as PayAnalyseType or AdAnalyseType; the extra
 * Bundle may be null.
 */
public interface PerformanceAnalyseProxy extends BridgeTag {
  /**
   *
   * @param configTag 上报协议类型
   * @param data 上报数据
   */
  void record(ConfigTag configTag, String data);
  /**
   *
   * @param configTag 上报协议类型
   * @param data 上报数据
   */
  void record(ConfigTag configTag, String data, @Nullable Bundle extra);

  /**
   *
   * @param data 上报数据
   */
  void recordForCommon(String data, @Nullable Bundle extra);

  /**
   * @param adEventType 广告事件类型
   * @param data        上报数据
   * @param extra       业务方特有参数
   */
  void recordForAd(String adEventType, String data, @Nullable Bundle extra);
}
