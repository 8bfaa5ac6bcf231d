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

    /** Sends a named event with its parameters to the page, as a message of the event's bridge. */
    default void sendEvent(String event, JsonObject params) {
        JsonObject data = new JsonObject();
        data.addProperty("event", event);
        // A null params is stored as JSON null.
        data.add("params", params);
        // getBridge may answer null for an event with no handler. The message is dispatched
        // anyway.
        dispatchMessage(new BridgeMessage(data), getBridge(event));
    }
}
