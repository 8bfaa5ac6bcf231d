/*
 * Switches frame-jank monitoring on or off from a supplied config. It keeps a single StackSampler
 * registered with FrameDispatcher and toggles dispatch through the static running flag.
 */
package app.fps;

import com.cloud.tmc.fps.data.ConfigData;

import app.fps.frame.FrameDispatcher;

import kotlin.jvm.internal.Intrinsics;

import java.security.SecureRandom;

public final class FpsMonitor {
    public static boolean running;
    public static final FpsMonitor INSTANCE = new FpsMonitor();
    /**
     * Created and registered once on the first start and kept across stops, so this class never
     * registers a second sampler.
     */
    private static StackSampler sampler;

    public final void start() {
        if (running) {
            return;
        }
        running = true;
        FrameDispatcher dispatcher = FrameDispatcher.INSTANCE;
        if (sampler == null) {
            sampler = new StackSampler();
            dispatcher.addListener(sampler);
        }
        dispatcher.setEnabled(true);
    }

    public final void apply(ConfigData config) {
        Intrinsics.checkNotNullParameter(config, "config");
        FpsConfig fpsConfig = FpsConfig.INSTANCE;
        fpsConfig.setGrayScale(config.getGrayScale());
        fpsConfig.setJankThreshold(config.getJankThreshold());
        fpsConfig.setTraceInterval(config.getTraceInterval());
        // A fresh draw in [0, 1) is made on every call. With grayScale 0.3, monitoring starts when
        // the draw is at most 0.3, about 30% of calls; 0 always stops and 1 or more always starts.
        double randomValue = new SecureRandom().nextDouble();
        if (fpsConfig.getGrayScale() != 0.0F && randomValue <= fpsConfig.getGrayScale()) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Stops frame callbacks but keeps the listener registered, so a later start reuses the same
     * sampler.
     */
    public final void stop() {
        if (!running) {
            return;
        }
        running = false;
        FrameDispatcher.INSTANCE.setEnabled(false);
    }
}
