// Stand-in for the mini-app SDK's VibrateProxy (com.cloud.tmc.integration.proxy): vibrates the
// device for the given milliseconds.
package com.cloud.tmc.integration.proxy;

import app.bridge.BridgeTag;

public interface VibrateProxy extends BridgeTag {

    void vibration(long millionSeconds);
}
