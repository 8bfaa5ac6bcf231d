// Stand-in for the mini-app SDK's IWorkerPool (com.cloud.tmc.integration.performance.worker): the
// pool of pre-created JS workers.
package com.cloud.tmc.integration.performance.worker;

import android.app.Application;

import com.cloud.tmc.integration.model.WorkerWarmup;

import app.bridge.BridgeTag;
import app.container.Worker;

public interface IWorkerPool extends BridgeTag {

    void init(Application context, boolean open, boolean lazyLoad, int cacheSize);

    void saveConfig(WorkerWarmup workerWarmup);

    void warmupWorker();

    void preWarmupWorkerFail();

    boolean warmupMode();

    Worker getWorker();

    void removeWorker(String workerId);

    void destroy();
}
