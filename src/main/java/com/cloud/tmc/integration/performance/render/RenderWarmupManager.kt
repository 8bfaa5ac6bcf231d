/*
 * Warms a render by loading a fixed placeholder app and waiting for the "renderOnMessageReady"
 * event. startWarmup registers a one-shot filter on the app's event center before it starts the
 * load. When that event arrives, the filter sets up the bridge for system web views, unregisters
 * itself and reports success. No failure is ever reported from here. preWarmup separately starts
 * the WarmupPoint proxy on a background coroutine.
 */
package com.cloud.tmc.integration.performance.render

import android.content.Context
import com.cloud.tmc.integration.point.WarmupPoint
import com.cloud.tmc.integration.structure.AppManager
import com.cloud.tmc.kernel.coreimpl.DefaultEngineRouter
import com.cloud.tmc.kernel.proxy.eventcenter.IEventCenterFactory
import com.cloud.tmc.render.system.SystemWebView
import app.bridge.ProxyFactory
import app.bridge.store.EntryFilter
import app.bridge.store.StoreEntry
import app.bridge.store.StoreManager
import app.web.LoadParams
import app.web.Render
import core.mini.app.feature.callback.WarmupCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RenderWarmupManager {
    class MessageReadyListener(
        private val render: Render?,
        private val storeManager: StoreManager?,
        private val callback: WarmupCallback
    ) : EntryFilter {
        /**
         * Runs on the first ready event; removing itself keeps the callback to one call per
         * registration.
         */
        override fun accept(event: StoreEntry): Boolean {
            if (render?.view is SystemWebView) {
                (render.view as SystemWebView).getWebviewBridgeHelper()?.initBridgeIfSupported()
            }
            storeManager?.removeFilter("renderOnMessageReady", this)
            callback.onWarmupResult(true)
            return true
        }
    }

    private fun registerReadyListener(
        render: Render?,
        callback: WarmupCallback
    ) {
        // If no event center is returned, no filter is added and the callback never fires.
        val eventCenter = ProxyFactory.getProxy(IEventCenterFactory::class.java).getEventCenterInstance(
            ProxyFactory.getProxy(AppManager::class.java))
        eventCenter?.addFilter("renderOnMessageReady",
            MessageReadyListener(render, eventCenter, callback))
    }

    fun preWarmup(context: Context, type: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            ProxyFactory.getProxy(WarmupPoint::class.java).start(context, type)
        }
    }

    fun startWarmup(render: Render, warmUpCallback: WarmupCallback) {
        // The listener is registered before the load starts, so a ready event raised during
        // loading is not missed.
        registerReadyListener(render, warmUpCallback)
        configureRender(render)
    }

    // Loads a placeholder app into the render so its engine is ready before real use
    private fun configureRender(render: Render) {
        render.setEngineRouter(DefaultEngineRouter())
        render.setAppId("99999")
        render.setAppManager(ProxyFactory.getProxy(AppManager::class.java))
        render.init("88888")
        val loadParams = LoadParams()
        loadParams.url = "https://100000.miniapp.example/index.html"
        render.load(loadParams)
    }
}
