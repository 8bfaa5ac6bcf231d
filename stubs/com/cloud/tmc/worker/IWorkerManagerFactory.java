// Stand-in for the mini-app SDK's IWorkerManagerFactory (com.cloud.tmc.worker): makes the JS
// worker of a starting mini-app.
package com.cloud.tmc.worker;

import android.content.Context;

import com.cloud.tmc.kernel.engine.IEngine;
import com.cloud.tmc.kernel.node.Node;

import app.bridge.BridgeTag;
import app.container.Worker;

public interface IWorkerManagerFactory extends BridgeTag {

    Worker createWorker(IEngine engine, Context context, Node node, String userAgent, String workerId);
}
