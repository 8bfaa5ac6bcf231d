// Stand-in for the mini-app SDK's default WarmupPoint. The SDK first makes sure the framework
// package is on the device; that download service is not rebuilt, so the point goes straight on to
// the pool's warm-up of its newest render or worker.
package com.cloud.tmc.integration.point;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cloud.tmc.integration.performance.WarmupType;
import com.cloud.tmc.integration.performance.render.IRenderPool;
import com.cloud.tmc.integration.performance.worker.IWorkerPool;

import app.bridge.ProxyFactory;

public class DefaultWarmupPoint implements WarmupPoint {

    @Override
    public void start(Context context, int type) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (type == WarmupType.RENDER.getType()) {
                ProxyFactory.get(IRenderPool.class).warmupRender();
            } else if (type == WarmupType.WORKER.getType()) {
                ProxyFactory.get(IWorkerPool.class).warmupWorker();
            }
        });
    }
}
