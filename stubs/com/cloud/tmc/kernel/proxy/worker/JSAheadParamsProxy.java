// Stand-in for the mini-app SDK's worker environment proxy
// (com.cloud.tmc.kernel.proxy.worker.JSAheadParamsProxy): the global variables a worker gets
// before its scripts run. The host adds none.
package com.cloud.tmc.kernel.proxy.worker;

import java.util.Collections;
import java.util.Map;

import app.bridge.BridgeTag;

public class JSAheadParamsProxy implements BridgeTag {

    public Map<String, String> getParasm() {
        return Collections.emptyMap();
    }
}
