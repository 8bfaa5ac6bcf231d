// Stand-in for the mini-app SDK's WorkerManager (com.cloud.tmc.worker): the SDK's JS worker. The
// JS engine is not rebuilt: loadUrl keeps the script's url and then reports the script's ready
// message ("workerOnMessageReady") to the event center of the worker's node, as the engine does
// once the script has run.
package com.cloud.tmc.worker;

import android.os.Handler;
import android.os.Looper;

import com.cloud.tmc.kernel.node.Node;
import com.cloud.tmc.kernel.proxy.eventcenter.IEventCenterFactory;

import java.util.UUID;

import app.bridge.ProxyFactory;
import app.bridge.store.StoreEntry;
import app.bridge.store.StoreManager;
import app.container.Worker;

public class WorkerManager implements Worker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String workerId = UUID.randomUUID().toString();
    private String appId;
    private String url;
    private Node node;
    private ReadyCallback readyCallback;
    private boolean prepared;
    private boolean warmupSuccess;
    private boolean active;
    private boolean destroyed;

    @Override
    public void prepare() {
        prepared = true;
    }

    @Override
    public void reset() {
        url = null;
        warmupSuccess = false;
        active = false;
    }

    @Override
    public void setReadyCallback(ReadyCallback callback) {
        readyCallback = callback;
        if (prepared && !destroyed && callback != null) {
            callback.onReady();
        }
    }

    @Override
    public void loadUrl(String url) {
        if (destroyed) {
            return;
        }
        this.url = url;
        handler.post(() -> {
            StoreManager eventCenter = node == null ? null
                    : ProxyFactory.get(IEventCenterFactory.class).getEventCenterInstance(node);
            if (eventCenter != null && !destroyed) {
                StoreEntry event = ProxyFactory.get(IEventCenterFactory.class).createEvent("workerOnMessageReady");
                event.setKey(workerId);
                eventCenter.putEntry("workerOnMessageReady", event);
            }
        });
    }

    @Override
    public void markReady() {
        warmupSuccess = true;
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public Boolean isWarmupSuccess() {
        return warmupSuccess;
    }

    @Override
    public Boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        readyCallback = null;
        node = null;
    }

    @Override
    public String getWorkerId() {
        return workerId;
    }

    @Override
    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void bindAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setNode(Node node) {
        this.node = node;
    }

    @Override
    public String describe() {
        return "WorkerManager{id=" + workerId + ", appId=" + appId + ", url=" + url
                + ", warmed=" + warmupSuccess + ", active=" + active + "}";
    }
}
