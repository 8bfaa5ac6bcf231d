/*
 * Bridge tag interface exposing whether the build is debug.
 */
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.BridgeTag;

public interface BuildConfigProxy extends BridgeTag {
  /**
   * A boxed Boolean may be null, so unboxing it can throw.
   */
  Boolean isDebug();
}
