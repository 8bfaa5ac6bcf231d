// Stand-in for the mini-app SDK's ExecutorType (com.cloud.tmc.kernel.executor): where a bridge
// call runs (the main thread, an IO thread, a worker thread, or in the caller's thread).
package com.cloud.tmc.kernel.executor;

public enum ExecutorType {
    UI,
    IO,
    NORMAL,
    SYNC
}
