package app.sdk.core.api.bridge;

import com.google.gson.JsonObject;

/**
 * One message sent to a page script; its data is the JSON object the page receives.
 */
public class BridgeMessage {

    private final JsonObject data;

    public BridgeMessage(JsonObject data) {
        // Never null. getData returns this live object, so changes to it go into the message.
        this.data = data == null ? new JsonObject() : data;
    }

    public JsonObject getData() {
        return data;
    }
}
