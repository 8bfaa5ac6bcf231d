package app.sdk.core.api.bridge;

/**
 * A page-side handler that a RenderBridge keeps per event name.
 */
public interface JsBridge {

    void onMessage(BridgeMessage message);
}
