/*
 * Measures the time between consecutive Choreographer frames and hands it to registered
 * FrameListeners. The frame callback re-posts itself every frame while enabled. setEnabled first
 * passes the new state to every listener, then posts or removes that callback.
 */
package app.fps.frame;

import android.os.Build;
import android.view.Choreographer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ArrayList;

public final class FrameDispatcher {
    public static boolean enabled;
    public static long lastFrameTime;
    public static final FrameDispatcher INSTANCE = new FrameDispatcher();
    public static final List<FrameListener> listeners = new ArrayList<>();
    public static final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Skips the first frame after enabling, when no earlier frame time exists. Example:
            // frames 16,666,667 ns apart give 16 ms, since integer division drops the fraction.
            // The first argument passed is the current wall-clock time in milliseconds.
            if (0L != lastFrameTime) {
                long costMs = (frameTimeNanos - lastFrameTime) / 1000000;
                for (FrameListener listener : listeners) {
                    listener.onFrame(System.currentTimeMillis(), costMs);
                }
            }
            lastFrameTime = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public void addListener(FrameListener frameListener) {
        Intrinsics.checkNotNullParameter(frameListener, "frameListener");
        // Duplicates are ignored, so a listener added twice still gets one call per frame.
        synchronized (listeners) {
            if (!listeners.contains(frameListener)) {
                listeners.add(frameListener);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (enabled == FrameDispatcher.enabled) return;
        // Choreographer exists only from API 16, so below that nothing changes and enabled stays
        // false.
        if (Build.VERSION_CODES.JELLY_BEAN > Build.VERSION.SDK_INT) return;
        for (FrameListener listener : listeners) {
            listener.setEnabled(enabled);
        }
        if (enabled) {
            Choreographer.getInstance().postFrameCallback(frameCallback);
        } else {
            // lastFrameTime is reset, so the first frame after re-enabling is skipped rather than
            // measuring the paused gap.
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            lastFrameTime = 0L;
        }
        FrameDispatcher.enabled = enabled;
    }
}
