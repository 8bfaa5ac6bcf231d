/*
 * Carries out the two warmup steps for a worker pool: starting a warmup point for a given type,
 * and preparing one worker until its script reports that it is ready. warmup resets the worker,
 * binds it to AppManager and sets a ready callback. Once the worker is ready, a filter listens for
 * one "workerOnMessageReady" event and the script is loaded; that event marks the worker ready and
 * reports success to the callback.
 */
package com.cloud.tmc.integration.performance.worker

import android.content.Context
import app.bridge.ProxyFactory
import app.bridge.store.EntryFilter
import app.bridge.store.StoreEntry
import app.container.Worker
import com.cloud.tmc.integration.point.WarmupPoint
import com.cloud.tmc.integration.structure.AppManager
import com.cloud.tmc.kernel.proxy.eventcenter.IEventCenterFactory
import core.mini.app.feature.callback.WarmupCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkerWarmupManager {

    fun startWarmupPoint(context: Context,type: Int) {
        val warmupPointProxy: WarmupPoint = ProxyFactory.get(WarmupPoint::class.java)
        // The WarmupPoint proxy is started with the caller's context and type; WorkerPool passes
        // WarmupType.WORKER.
        warmupPointProxy?.start(context,type)
    }

    fun warmup(worker: Worker, warmUpCallback: WarmupCallback) {
        val appManager: AppManager = ProxyFactory.getProxy(AppManager::class.java)
        val realWorker: Worker = worker
        // The setup runs on Main whatever thread calls warmup, so the callback always fires after
        // warmup has returned.
        CoroutineScope(Dispatchers.Main).launch {
            realWorker.reset()
            realWorker.setAppId("99999")
            realWorker.setNode(appManager)
            realWorker.setReadyCallback(object : Worker.ReadyCallback {
                override fun onReady() {
                    val factory: IEventCenterFactory =
                        ProxyFactory.getProxy(IEventCenterFactory::class.java)
                    var eventCenter =
                        factory.getEventCenterInstance(appManager)
                    eventCenter?.addFilter(
                        "workerOnMessageReady",
                        object : EntryFilter {
                            // The first entry that arrives marks the worker ready, removes this
                            // filter and reports success once; this method never reports failure.
                            override fun accept(storeEntry: StoreEntry): Boolean {
                                worker.markReady()
                                eventCenter =
                                    factory.getEventCenterInstance(appManager)
                                eventCenter?.removeFilter(
                                    "workerOnMessageReady",
                                    this
                                )
                                //只监听一次，移除监听后回调预热成功
                                warmUpCallback.onWarmupResult(true)
                                return true
                            }
                        })
                    // Loaded only after the filter is added, so the filter is in place before the
                    // script runs.
                    realWorker.loadUrl("https://100000.miniapp.example/master.js")
                }
            })
        }
    }
}
