// Stand-in for the mini-app SDK's App (com.cloud.tmc.integration.structure): one running mini-app,
// a node under the AppManager that holds its pages, engine and start parameters.
package com.cloud.tmc.integration.structure;

import android.os.Bundle;

import com.cloud.tmc.integration.context.AppContext;
import com.cloud.tmc.kernel.engine.IEngine;
import com.cloud.tmc.kernel.node.DataNode;
import com.cloud.tmc.kernel.node.Node;

public class App extends DataNode {

    private final String appId;
    private final long startToken;
    private final Bundle startParams;
    private final AppContext appContext;
    private IEngine engineProxy;
    private Page activePage;

    public App(Node parent, String appId, long startToken, Bundle startParams, AppContext appContext) {
        super(parent);
        this.appId = appId;
        this.startToken = startToken;
        this.startParams = startParams;
        this.appContext = appContext;
    }

    public String getAppId() {
        return appId;
    }

    public long getStartToken() {
        return startToken;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public IEngine getEngineProxy() {
        return engineProxy;
    }

    public void setEngineProxy(IEngine engineProxy) {
        this.engineProxy = engineProxy;
    }

    public Page getActivePage() {
        return activePage;
    }

    public void setActivePage(Page activePage) {
        this.activePage = activePage;
    }
}
