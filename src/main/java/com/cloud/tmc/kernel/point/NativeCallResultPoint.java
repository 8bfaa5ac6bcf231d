/*
 * Kernel extension point whose onSendBack receives a native call's context together with its
 * result as a Gson JsonObject.
 */
package com.cloud.tmc.kernel.point;

import com.cloud.tmc.kernel.point.KernelPoint;
import com.google.gson.JsonObject;

import com.cloud.tmc.kernel.bridge.NativeCallContext;

public interface NativeCallResultPoint extends KernelPoint {
    @Override
    void onFinalized();

    @Override
    void onInitialized();

    void onSendBack(NativeCallContext context, JsonObject result);
}
