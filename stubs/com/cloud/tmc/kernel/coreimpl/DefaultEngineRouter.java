// Stand-in for the mini-app SDK's DefaultEngineRouter (com.cloud.tmc.kernel.coreimpl): the
// EngineRouter that keeps workers in a map by id.
package com.cloud.tmc.kernel.coreimpl;

import com.cloud.tmc.kernel.engine.EngineRouter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.container.Worker;

public class DefaultEngineRouter implements EngineRouter {

    private final Map<String, Worker> workers = new ConcurrentHashMap<>();

    @Override
    public void registerWorker(String workerId, Worker worker) {
        if (workerId == null) {
            return;
        }
        if (worker == null) {
            workers.remove(workerId);
        } else {
            workers.put(workerId, worker);
        }
    }

    @Override
    public Worker getWorkerById(String workerId) {
        return workerId == null ? null : workers.get(workerId);
    }
}
