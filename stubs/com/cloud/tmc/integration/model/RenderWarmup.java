// Stand-in for the mini-app SDK's RenderWarmup (com.cloud.tmc.integration.model): the render pool's
// warm-up settings.
package com.cloud.tmc.integration.model;

public class RenderWarmup {

    public boolean open;
    public boolean lazyLoad;
    public int cacheSize;

    public RenderWarmup(boolean open, boolean lazyLoad, int cacheSize) {
        this.open = open;
        this.lazyLoad = lazyLoad;
        this.cacheSize = cacheSize;
    }

    @Override
    public String toString() {
        return "RenderWarmup{open=" + open + ", lazyLoad=" + lazyLoad + ", cacheSize=" + cacheSize + "}";
    }
}
