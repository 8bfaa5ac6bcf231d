// Stand-in for the mini-app SDK's EngineRouter (com.cloud.tmc.kernel.engine): finds a running JS
// worker by its id.
package com.cloud.tmc.kernel.engine;

import app.container.Worker;

public interface EngineRouter {

    void registerWorker(String workerId, Worker worker);

    Worker getWorkerById(String workerId);
}
