package core.mini.app.feature.callback;

/**
 * Told once whether a pooled render or worker finished its warm-up.
 */
public interface WarmupCallback {

    /**
     * result is true only when the warm-up finished.
     */
    void onWarmupResult(boolean result);
}
