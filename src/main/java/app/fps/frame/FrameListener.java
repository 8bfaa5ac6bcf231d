package app.fps.frame;

/**
 * Receives per-frame timing from FrameDispatcher and is switched on and off with it.
 */
public interface FrameListener {
    /**
     * @param frameBeginNs 开始时间
     * @param costMs       耗时
     */
    void onFrame(long frameBeginNs, long costMs);

    void setEnabled(boolean enabled);
}
