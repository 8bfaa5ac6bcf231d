/*
 * Kernel extension point for native call requests with no match: handleNotFound receives the call
 * context and request and is annotated to run on the SYNC executor type.
 */
package com.cloud.tmc.kernel.point;

import com.cloud.tmc.kernel.annotation.RunOn;
import com.cloud.tmc.kernel.bridge.NativeCallRequest;
import com.cloud.tmc.kernel.point.KernelPoint;

import com.cloud.tmc.kernel.bridge.NativeCallContext;
import com.cloud.tmc.kernel.executor.ExecutorType;

public interface NativeCallNotFoundPoint extends KernelPoint {
    @RunOn(ExecutorType.SYNC)
    boolean handleNotFound(NativeCallContext context, NativeCallRequest request);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
