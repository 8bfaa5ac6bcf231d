// Stand-in for the mini-app SDK's BridgeCallback (com.cloud.tmc.kernel.bridge.callback): hands a
// bridge call's result back to the page script.
package com.cloud.tmc.kernel.bridge.callback;

import com.google.gson.JsonObject;

public interface BridgeCallback {

    void success(JsonObject result);

    void fail();

    default void success() {
        success(new JsonObject());
    }

    default void onSuccess(JsonObject result) {
        success(result);
    }

    default void onResult(JsonObject result) {
        success(result);
    }

    default void onFail() {
        fail();
    }
}
