// Stand-in for the mini-app SDK's host event dispatcher (com.miniapp.sdk.host.event.EventDispatcher):
// page events go to the render's bridge; the worker runtime is not rebuilt, so its stand-in workers
// take no events and worker events are only logged.
package com.miniapp.sdk.host.event;

import com.cloud.tmc.kernel.log.TmcLogger;
import com.google.gson.JsonObject;

import app.container.Worker;
import app.sdk.core.api.bridge.RenderBridge;
import app.web.Render;

public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static void sendToRender(Render render, String event, JsonObject params) {
        RenderBridge bridge = render.getRenderBridge();
        if (bridge != null) {
            bridge.sendEvent(event, params);
        }
    }

    public static void sendAppEventToWorker(Worker worker, String event, JsonObject params) {
        TmcLogger.debug("EventDispatcher", "app event " + event + " for worker " + worker.getWorkerId());
    }

    public static void sendPageEventToWorker(Worker worker, String event, JsonObject params) {
        TmcLogger.debug("EventDispatcher", "page event " + event + " for worker " + worker.getWorkerId());
    }
}
