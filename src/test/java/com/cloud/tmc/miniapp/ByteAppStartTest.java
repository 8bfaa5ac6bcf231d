/*
 * Checks the mini-app SDK state that the app's start leaves behind. The host version and app id
 * must be registered. Render and worker warm-up must be stored closed with cache size one, and
 * their pools must hand out nothing. Warm-up is then opened through each pool's saveConfig and the
 * ByteAppManager calls, and a warmed render and worker must be handed out. runUntil polls the main
 * looper for about five seconds until a condition holds.
 */
package com.cloud.tmc.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.cloud.tmc.integration.model.RenderWarmup;
import com.cloud.tmc.integration.model.WorkerWarmup;
import com.cloud.tmc.integration.performance.render.IRenderPool;
import com.cloud.tmc.integration.performance.worker.IWorkerPool;
import com.cloud.tmc.kernel.intf.ISDKConfig;
import com.cloud.tmc.render.system.SystemWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.bridge.ProxyFactory;
import app.container.Worker;
import app.web.Render;
import core.mini.app.feature.cache.WarmupCache;

/** A1's initByteApp, run by the app's start: the mini-app SDK start and its render and worker warm-up (F1). */
@RunWith(RobolectricTestRunner.class)
public class ByteAppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs up to 500 rounds of idling plus a 10 ms sleep, about five seconds, then asserts the
     * condition once more so a timeout fails.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startRegistersHostConfigAndKeepsWarmupClosed() {
        assertEquals("1.0.1.28", ProxyFactory.get(ISDKConfig.class).getAppVersion());
        assertEquals("com.belvavan.pay", ByteAppManager.getAppId());
        RenderWarmup render = WarmupCache.getRenderWarmup(app);
        WorkerWarmup worker = WarmupCache.getWorkerWarmup(app);
        assertFalse(render.open || worker.open);
        assertEquals(1, render.cacheSize);
        assertEquals(1, worker.cacheSize);
        // Idling lets posted start work run, so the pools' closed state is checked after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProxyFactory.get(IRenderPool.class).warmupMode());
        assertNull(ProxyFactory.get(IRenderPool.class).getRender(Robolectric.buildActivity(Activity.class).get()));
        assertNull(ProxyFactory.get(IWorkerPool.class).getWorker());
    }

    @Test
    public void openWarmupHandsOutWarmedRenderAndWorker() throws InterruptedException {
        // a stored closed setting wins over the arguments, so open it through saveConfig first
        IRenderPool renders = ProxyFactory.get(IRenderPool.class);
        IWorkerPool workers = ProxyFactory.get(IWorkerPool.class);
        renders.saveConfig(new RenderWarmup(true, false, 1));
        workers.saveConfig(new WorkerWarmup(true, false, 1));
        ByteAppManager.renderWarmup(true, false, 1);
        ByteAppManager.workerWarmup(true, false, 1);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Render[] render = new Render[1];
        Worker[] worker = new Worker[1];
        // Each slot is fetched until it is non-null and then kept, so a render already handed out
        // is not asked for again while the worker is still warming.
        runUntil(() -> (render[0] != null || (render[0] = renders.getRender(activity)) != null)
                && (worker[0] != null || (worker[0] = workers.getWorker()) != null));
        assertTrue(render[0].getView() instanceof SystemWebView);
        // The warmed web view's context is a MutableContextWrapper. getRender must have set its
        // base context to the requesting activity.
        assertEquals(activity, ((android.content.MutableContextWrapper) render[0].getView().getContext()).getBaseContext());
        assertTrue(worker[0].isWarmupSuccess());
        assertNotNull(worker[0].getWorkerId());
    }
}
