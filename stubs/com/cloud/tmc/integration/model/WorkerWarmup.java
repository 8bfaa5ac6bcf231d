// Stand-in for the mini-app SDK's WorkerWarmup (com.cloud.tmc.integration.model): the worker pool's
// warm-up settings.
package com.cloud.tmc.integration.model;

public class WorkerWarmup {

    public boolean open;
    public boolean lazyLoad;
    public int cacheSize;

    public WorkerWarmup(boolean open, boolean lazyLoad, int cacheSize) {
        this.open = open;
        this.lazyLoad = lazyLoad;
        this.cacheSize = cacheSize;
    }

    @Override
    public String toString() {
        return "WorkerWarmup{open=" + open + ", lazyLoad=" + lazyLoad + ", cacheSize=" + cacheSize + "}";
    }
}
