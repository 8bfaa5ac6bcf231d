// Stand-in for the mini-app SDK's IEngine (com.cloud.tmc.kernel.engine): the JS engine of one
// running mini-app.
package com.cloud.tmc.kernel.engine;

import android.content.Context;

import com.cloud.tmc.kernel.node.Node;

import app.container.Worker;

public interface IEngine {

    String getWorkerId();

    EngineRouter getEngineRouter();

    Worker createWorker(Context context, Node node, String url);
}
