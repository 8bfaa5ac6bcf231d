// Stand-in for the mini-app SDK's com.cloud.tmc.fps.data.ConfigData (the SDK is not published).
package com.cloud.tmc.fps.data;

/** FPS monitor settings: sampling rate (0..1), jank threshold and stack trace interval in ms. */
public class ConfigData {
    private final float grayScale;
    private final long jankThreshold;
    private final long traceInterval;

    public ConfigData(float grayScale, long jankThreshold, long traceInterval) {
        this.grayScale = grayScale;
        this.jankThreshold = jankThreshold;
        this.traceInterval = traceInterval;
    }

    public float getGrayScale() {
        return grayScale;
    }

    public long getJankThreshold() {
        return jankThreshold;
    }

    public long getTraceInterval() {
        return traceInterval;
    }
}
