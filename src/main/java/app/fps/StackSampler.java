/*
 * Captures main-thread stack traces between frames and reports them when a frame runs long. On
 * each frame it reports the stacks gathered since the previous frame, then schedules a sample one
 * trace interval later on its own handler thread. If the next frame arrives first, the sample is
 * cancelled; otherwise sampling repeats every interval until a frame arrives. A report groups the
 * stacks by a digest of their formatted text and records the counts as JSON through
 * PerformanceAnalyseProxy.
 */
package app.fps;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.bridge.ProxyFactory;
import app.fps.frame.FrameListener;
import app.utils.DigestUtil;

import com.google.gson.Gson;

import com.cloud.tmc.fps.data.StackTraceData;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StackSampler implements FrameListener {

    public ConcurrentLinkedQueue<StackTraceElement[]> stacks = new ConcurrentLinkedQueue<>();
    public Boolean enabled;
    /**
     * The chained assignment sets both fields to FALSE; without it, enabled would stay null and
     * unboxing it in onFrame would throw.
     */
    public Boolean sampled = enabled = Boolean.FALSE;
    public Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
            // sampled is TRUE only for the first run after a frame, so stacks left over from
            // before that frame are dropped and the queue holds only samples of the current stall.
            if (sampled) {
                stacks.clear();
            }
            stacks.add(stack);
            sampled = Boolean.FALSE;
            handler.postDelayed(this, FpsConfig.INSTANCE.getTraceInterval());
        }
    };
    public Handler handler;

    public StackSampler() {
        HandlerThread thread = new HandlerThread(StackSampler.class.getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onFrame(long frameBeginNs, long costMs) {
        if (enabled) {
            // Cancelling first keeps a single sample chain pending; without it, each frame would
            // add another self-rescheduling task.
            handler.removeCallbacks(sampleTask);
            report(frameBeginNs, costMs);
            sampled = Boolean.TRUE;
            handler.postDelayed(sampleTask, FpsConfig.INSTANCE.getTraceInterval());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            handler.removeCallbacks(sampleTask);
            stacks.clear();
        }
    }

    public final void report(long frameBeginNs, Long costMs) {
        // Example: with a 200 ms threshold, a 350 ms frame with queued stacks posts a report. A
        // 150 ms frame or an empty queue sends nothing, and the next sample clears the queue.
        if (costMs > FpsConfig.INSTANCE.getJankThreshold() && stacks.size() > 0) {
            handler.post(() -> {
                List<StackTraceData> list = new ArrayList<>();
                for (StackTraceElement[] stack : stacks) {
                    String key = DigestUtil.digest(
                            formatStack(2, stack).getBytes(StandardCharsets.UTF_8));
                    int resultCount = 0;
                    int tagetIndex = -1;
                    for (int index = 0; index < list.size(); index++) {
                        if (key.equals(list.get(index).getStackInfo())) {
                            resultCount = list.get(index).getCount();
                            tagetIndex = index;
                            break;
                        }
                    }

                    // Three stacks with digests A, A and B end up as A with count 2 and B with
                    // count 1.
                    if (resultCount == 0 || tagetIndex <= -1) {
                        list.add(new StackTraceData(1, key));
                    } else {
                        list.get(tagetIndex).setCount(list.get(tagetIndex).getCount() + 1);
                    }
                }
                Bundle extras = new Bundle();
                extras.putString("fps_drop_stackInfo", new Gson().toJson(list));
                ProxyFactory.get(PerformanceAnalyseProxy.class)
                        .record(PointAnalyseType.POINT_FPS, "", extras);
                // Runs on the sampler thread after grouping, so the reported stacks are not
                // counted again in a later report.
                stacks.clear();
            });
        }
    }

    /**
     * Appends each element on its own line but stops before the last filter + 1 elements. For
     * example, 10 elements with filter 2 keep indices 0 to 6, and 3 or fewer elements give an
     * empty string.
     */
    public final String formatStack(int filter, Object[] elements) {
        if (elements.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length - filter; i++) {
            if (i == elements.length - filter - 1) {
                break;
            }
            sb.append(elements[i]).append("\n");
        }
        return sb.toString();
    }
}
