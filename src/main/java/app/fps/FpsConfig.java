/*
 * Holds the frame-monitoring settings in static fields shared by every caller. They are the
 * sampling fraction read by FpsMonitor.apply, the frame cost in milliseconds above which
 * StackSampler reports, and the delay in milliseconds between its stack samples.
 */
package app.fps;

public final class FpsConfig {
    /**
     * Defaults to 0, which keeps monitoring off until a config is applied.
     */
    public static float grayScale;
    public static final FpsConfig INSTANCE = new FpsConfig();
    public static long jankThreshold = 200L;
    public static long traceInterval = 50L;

    public final float getGrayScale() {
        return grayScale;
    }

    public final long getJankThreshold() {
        return jankThreshold;
    }

    public final long getTraceInterval() {
        return traceInterval;
    }

    public final void setGrayScale(float grayScale) {
        FpsConfig.grayScale = grayScale;
    }

    public final void setJankThreshold(long jankThreshold) {
        FpsConfig.jankThreshold = jankThreshold;
    }

    public final void setTraceInterval(long traceInterval) {
        FpsConfig.traceInterval = traceInterval;
    }
}
