// Stand-in for the mini-app SDK's ApiCallback (com.cloud.tmc.kernel.bridge.api): a BridgeCallback
// that can also send a result object as it is.
package com.cloud.tmc.kernel.bridge.api;

import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.google.gson.JsonObject;

public interface ApiCallback extends BridgeCallback {

    default void sendResult(JsonObject result) {
        success(result);
    }
}
