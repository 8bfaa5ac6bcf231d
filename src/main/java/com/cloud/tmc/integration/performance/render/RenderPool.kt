/*
 * Keeps a pool of pre-built web renders so an Activity can take one instead of building it on
 * demand. init reads the warmup settings from WarmupCache (saving the given ones on first run) and
 * may start the first build. createRender builds a WebRender when the main thread is idle, appends
 * it to idleRenders and creates a fresh RenderWarmupManager. warmupRender loads the newest idle
 * render through that manager; on success it clears creatingRender and builds the next render, and
 * on failure preWarmupRenderFail drops it. getRender moves a ready head render to busyRenders and
 * schedules a refill; removeRender and destroy free renders.
 */
package com.cloud.tmc.integration.performance.render

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import com.cloud.tmc.integration.model.RenderWarmup
import com.cloud.tmc.integration.performance.WarmupType
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.RenderAnalyseType
import app.bridge.ProxyFactory
import app.bridge.render.RenderGoneHandler
import app.util.LogUtils
import app.web.Render
import core.mini.app.feature.cache.WarmupCache
import core.mini.app.feature.callback.WarmupCallback
import core.mini.app.render.WebRender
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RenderPool : IRenderPool {

    /**
     * Used by the delayed refills and the warmup chain; destroy clears it, so pending refills then
     * do nothing.
     */
    private var app: Application? = null
    private var warmupOpen = false
    private var lazyLoad = false
    private var cacheSize = 0
    /**
     * Renders handed out by getRender, kept so removeRender and destroy can free them.
     */
    private val busyRenders = ArrayList<Render>()
    /**
     * getRender takes from the head, while warmup always works on the tail, the render most
     * recently appended by createRender.
     */
    private val idleRenders = LinkedList<Render>()
    /**
     * Set when createRender schedules a build and cleared by a warmup result, so at most one
     * render is built at a time; warmupRender proceeds only while it is set.
     */
    private var creatingRender: AtomicBoolean = AtomicBoolean(false)

    /**
     * Replaced on every build; warmupRender does nothing while it is null.
     */
    private var warmupManager: RenderWarmupManager? = null

    override fun init(context: Application, warmupOpen: Boolean, lazyLoad: Boolean, cacheSize: Int) {
        try {
            this.app = context
            // A saved config wins over the arguments, so only the first init persists its
            // arguments; later changes come through saveConfig.
            val savedWarmup = WarmupCache.getRenderWarmup(context)
            if (savedWarmup == null) {
                this.warmupOpen = warmupOpen
                this.lazyLoad = lazyLoad
                this.cacheSize = cacheSize
                WarmupCache.saveRenderWarmup(
                    context,
                    RenderWarmup(
                        warmupOpen,
                        lazyLoad,
                        cacheSize
                    )
                )
            } else {
                this.warmupOpen = savedWarmup.open
                this.lazyLoad = savedWarmup.lazyLoad
                this.cacheSize = savedWarmup.cacheSize
            }
            // createRender still checks the stored settings and pool size before building.
            if (warmupOpen && !this.lazyLoad) {
                createRender(context)
            }
        } catch (e: Exception) {
            LogUtils.warn("miniapp", "init render fail: $e")
        }
    }

    /**
     * New values only affect later createRender checks; renders already pooled are neither trimmed
     * nor added.
     */
    override fun saveConfig(renderWarmup: RenderWarmup) {
        ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)
            .record(RenderAnalyseType.WARMUP, "render saveConfig: $renderWarmup")
        this.warmupOpen = renderWarmup.open
        this.cacheSize = renderWarmup.cacheSize
        this.lazyLoad = renderWarmup.lazyLoad
        this.app?.let { WarmupCache.saveRenderWarmup(it, renderWarmup) }
    }

    override fun warmupRender() {
        CoroutineScope(Dispatchers.Main).launch {
            Looper.myQueue().addIdleHandler {
                ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
                    RenderAnalyseType.WARMUP,
                    "warmupRender unUsedRenderQueue = " + idleRenders.size
                )
                // Returning false removes the idle handler, so each call checks once and skips
                // when no build is pending or the pool is empty.
                if (!creatingRender.get() || idleRenders.size <= 0) {
                    return@addIdleHandler false
                }
                // Targets the tail, the render createRender just appended.
                warmupManager?.startWarmup(idleRenders.last,
                    object : WarmupCallback {
                        override fun onWarmupResult(result: Boolean) {
                            if (!result) {
                                ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
                                    RenderAnalyseType.WARMUP,
                                    "warmupRender fail unUsedRenderQueue = " + idleRenders.size
                                )
                                preWarmupRenderFail()
                            } else {
                                ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
                                    RenderAnalyseType.WARMUP,
                                    "warmupRender success unUsedRenderQueue = " + idleRenders.size
                                )
                                // The pool may have been emptied while the warmup was running.
                                if (idleRenders.size > 0) {
                                    idleRenders.last.activate()
                                }
                                // The flag is cleared before createRender so it can build the next
                                // render; with cacheSize 2, the first success leaves 1 idle (1 <
                                // 2, build again), and the second leaves 2 idle, which ends the
                                // chain.
                                creatingRender.set(false)
                                app?.let { createRender(it) }
                            }
                        }
                    })
                false
            }
        }
    }

    private fun createRender(context: Context) {
        // The limit is cacheSize only while warmup is open and 0 otherwise, so a closed warmup
        // never builds.
        if (!creatingRender.get() && idleRenders.size < if (warmupOpen) cacheSize else 0) {
            creatingRender.set(true)
            CoroutineScope(Dispatchers.Main).launch {
                // The render is built once the main thread is idle
                Looper.myQueue().addIdleHandler {
                    // A MutableContextWrapper lets getRender later swap the base context to the
                    // Activity that takes the render.
                    val render = WebRender(MutableContextWrapper(context), null, null, null)
                    render.prepare()
                    idleRenders.add(render)
                    ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
                        RenderAnalyseType.WARMUP,
                        "createRender unUsedRenderQueue = " + idleRenders.size
                    )
                    warmupManager = RenderWarmupManager()
                    warmupManager?.preWarmup(context, WarmupType.RENDER.type)
                    // False removes the idle handler, so each scheduled build runs once.
                    false
                }
            }
        }
    }

    override fun preWarmupRenderFail() {
        ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
            RenderAnalyseType.WARMUP,
            "preWarmupFail unUsedRenderQueue = " + idleRenders.size
        )
        if (idleRenders.size > 0) {
            // Drops the tail render, the one whose warmup failed, and destroys it on the main
            // thread.
            idleRenders.removeAt(idleRenders.size - 1).apply {
                CoroutineScope(Dispatchers.Main).launch {
                    destroy()
                }
            }
        }
        creatingRender.set(false)
    }

    override fun warmupMode(): Boolean {
        return warmupOpen
    }

    override fun getRender(context: Activity): Render? {
        ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
            RenderAnalyseType.WARMUP,
            "getRender unUsedRenderQueue = " + idleRenders.size
        )
        var render: Render? = null
        if (idleRenders.size > 0) {
            // Only the head is checked; if it is not ready, null is returned and nothing is
            // removed, even if a later render is ready.
            render = if (idleRenders.peek().isReady) {
                idleRenders.poll()
            } else {
                null
            }
            if (render != null) {
                // A render whose view reports a crash is destroyed and the caller gets null.
                if (render.view is RenderGoneHandler && (render.view as RenderGoneHandler)
                        .isCrashed == true
                ) {
                    render.destroy()
                    render = null
                } else {
                    (render.view?.context as? MutableContextWrapper)?.setBaseContext(context)
                    busyRenders.add(render)
                }
            }
        }
        // A refill is scheduled on every call, even when null is returned; createRender's own
        // checks stop it from overfilling.
        if (warmupOpen) {
            // Refill the pool a while after a render was handed out
            CoroutineScope(Dispatchers.Default).launch {
                app?.let {
                    delay(5000)
                    createRender(it)
                }
            }
        }
        return render
    }

    override fun removeRender(referenceId: String?) {
        var targetRender: Render? = null
        // Matches by id, so the last busy render with that id wins; a null id matches a render
        // whose id is null.
        busyRenders.forEach { render ->
            if (render.id == referenceId) {
                targetRender = render
            }
        }

        targetRender?.let {
            it.destroy()
            busyRenders.remove(it)
        }
    }

    override fun destroy() {
        // Frees both lists and drops the manager and application, so pending warmup callbacks and
        // refills find nothing to act on.
        busyRenders.forEach { render ->
            render.destroy()
        }
        busyRenders.clear()

        idleRenders.forEach { render ->
            render.destroy()
        }
        idleRenders.clear()
        warmupManager = null
        app = null
    }
}
