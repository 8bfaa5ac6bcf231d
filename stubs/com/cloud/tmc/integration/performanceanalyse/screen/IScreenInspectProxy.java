// Stand-in for the mini-app SDK's IScreenInspectProxy (com.cloud.tmc.integration.performanceanalyse
// .screen): watches a new worker for white-screen analysis; the SDK's default keeps no watch.
package com.cloud.tmc.integration.performanceanalyse.screen;

import com.cloud.tmc.integration.structure.App;

import app.bridge.BridgeTag;
import app.container.Worker;

public interface IScreenInspectProxy extends BridgeTag {

    void registerWorker(App app, Worker worker);
}
