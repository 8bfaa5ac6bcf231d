/*
 * Bridge lookup of a configuration value by key within a Bundle, returned untyped.
 */
package com.cloud.tmc.kernel.proxy.network;

import android.os.Bundle;

import app.bridge.BridgeTag;

public interface IChangeUrlProxy extends BridgeTag {
    public Object getConfigValue(Bundle bundle, String key);
}
