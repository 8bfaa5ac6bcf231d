/*
 * Implements the vibrate proxy by forwarding each requested duration directly to the platform
 * vibrate utility.
 */
package com.cloud.tmc.integration.defaultImpl;

import shared.sdk.core.platform.util.VibrateUtils;

import com.cloud.tmc.integration.proxy.VibrateProxy;

public final class VibrateProxyImpl implements VibrateProxy {
    @Override
    public void vibration(long millionSeconds) {
        VibrateUtils.vibrate(millionSeconds);
    }
}
