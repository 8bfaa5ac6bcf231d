/*
 * Drives FpsMonitor by hand: frames go straight to FrameDispatcher's callback with nanosecond
 * timestamps, and the stack sampler's looper is advanced explicitly. A 300 ms gap between frames
 * must make LogAnalyseProxy log a fps_drop_stackInfo line under the tag TmcAnalyse.
 */
package app.fps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Choreographer;

import app.bridge.ProxyFactory;
import app.fps.frame.FrameDispatcher;

import com.cloud.tmc.fps.data.ConfigData;
import com.cloud.tmc.kernel.proxy.performanceanalyse.LogAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** G6: with sampling on, a frame slower than the jank threshold reports the stacks sampled meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class FpsMonitorTest {
    /**
     * Nanoseconds per millisecond, since doFrame takes frame times in nanoseconds.
     */
    private static final long MS = 1_000_000L;

    @Test
    public void slowFrameReportsSampledMainThreadStacks() {
        // Routes performance reports to the log so that reported() can find them.
        ProxyFactory.register(PerformanceAnalyseProxy.class, LogAnalyseProxy.class);
        FpsMonitor.INSTANCE.apply(new ConfigData(1f, 200L, 10L));
        try {
            Choreographer.FrameCallback frames = FrameDispatcher.frameCallback;
            Looper sampler = ((StackSampler) FrameDispatcher.listeners.get(0)).handler.getLooper();
            frames.doFrame(1000 * MS);
            // A 16 ms step, the length of a normal frame.
            frames.doFrame(1016 * MS);
            // Runs 50 ms of the sampler's posted work so stacks are collected between frames.
            shadowOf(sampler).idleFor(Duration.ofMillis(50));
            // 1316 - 1016 = 300 ms since the last frame, so this one counts as slow.
            frames.doFrame(1316 * MS);
            shadowOf(sampler).idle();
            assertTrue(reported());
        } finally {
            // Stopped in finally so the singleton's state does not leak into other tests.
            FpsMonitor.INSTANCE.stop();
        }
    }

    private static boolean reported() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TmcAnalyse")) {
            if (item.msg.contains("fps_drop_stackInfo")) {
                return true;
            }
        }
        return false;
    }
}
