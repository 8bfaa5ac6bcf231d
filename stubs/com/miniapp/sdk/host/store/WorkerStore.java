// Stand-in for the mini-app SDK's WorkerStore (com.miniapp.sdk.host.store): the id of the worker
// an app or page runs in, kept as node data.
package com.miniapp.sdk.host.store;

public class WorkerStore {

    public final String workerId;

    public WorkerStore(String workerId) {
        this.workerId = workerId;
    }
}
