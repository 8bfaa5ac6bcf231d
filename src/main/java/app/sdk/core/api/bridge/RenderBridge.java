package app.sdk.core.api.bridge;

import com.google.gson.JsonObject;

/**
 * The message channel between native code and a render's page script.
 */
public interface RenderBridge {

    /** Sets window.objName to the given object in the page. */
    void injectJsonObject(String objName, JsonObject jsonObject);

    void dispatchMessage(BridgeMessage message, JsBridge bridge);

    JsBridge getBridge(String event);
}
