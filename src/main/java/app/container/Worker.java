package app.container;

import com.cloud.tmc.kernel.node.Node;

/**
 * A JS worker that runs a mini-app's logic: prepared once, pooled for warm-up, then bound to the
 * app that takes it.
 */
public interface Worker {

    /**
     * Told once the worker has been reset and can load a script.
     */
    interface ReadyCallback {
        void onReady();
    }

    void prepare();

    void reset();

    void setReadyCallback(ReadyCallback callback);

    /**
     * Call this once the ready callback has fired.
     */
    void loadUrl(String url);

    /** Marks the warm-up script as loaded. */
    void markReady();

    /** Hands a warmed worker out of the pool as ready for use. */
    void activate();

    /**
     * Boxed, so an implementation may answer null. Compare with Boolean.TRUE rather than unboxing.
     */
    Boolean isWarmupSuccess();

    Boolean isDestroyed();

    void destroy();

    String getWorkerId();

    void setWorkerId(String workerId);

    void setAppId(String appId);

    /** Rebinds the worker to the app that now runs in it. */
    void bindAppId(String appId);

    void setNode(Node node);

    String describe();
}
