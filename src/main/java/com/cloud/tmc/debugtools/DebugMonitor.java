/*
 * Implements the debug console hook by only checking that both arguments are non-null, throwing if
 * not; the message is otherwise ignored.
 */
package com.cloud.tmc.debugtools;

import app.bridge.config.ConfigTag;

import com.cloud.tmc.kernel.proxy.performanceanalyse.DebugProxy;

import kotlin.jvm.internal.Intrinsics;

public final class DebugMonitor implements DebugProxy {
    @Override
    public void consoleContent(ConfigTag target, String msg) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
