// Stand-in for the mini-app SDK's IRenderPool (com.cloud.tmc.integration.performance.render): the
// pool of pre-created page renders.
package com.cloud.tmc.integration.performance.render;

import android.app.Activity;
import android.app.Application;

import com.cloud.tmc.integration.model.RenderWarmup;

import app.bridge.BridgeTag;
import app.web.Render;

public interface IRenderPool extends BridgeTag {

    void init(Application context, boolean warmupOpen, boolean lazyLoad, int cacheSize);

    void saveConfig(RenderWarmup renderWarmup);

    void warmupRender();

    void preWarmupRenderFail();

    boolean warmupMode();

    Render getRender(Activity context);

    void removeRender(String referenceId);

    void destroy();
}
