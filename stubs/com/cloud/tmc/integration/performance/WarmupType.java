// Stand-in for the mini-app SDK's WarmupType (com.cloud.tmc.integration.performance): what a
// warm-up run prepares, passed as the "warmupType" extra.
package com.cloud.tmc.integration.performance;

public enum WarmupType {
    RENDER(1),
    WORKER(2);

    private final int type;

    WarmupType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
