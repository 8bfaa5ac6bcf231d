/*
 * Keeps a small cache of pre-built, pre-warmed workers so a caller can take one that is ready at
 * once. Settings come from init, where a saved WorkerWarmup overrides the arguments, or from
 * saveConfig. createWorker builds one worker at a time, appends it to unUsedWorkers and starts a
 * warmup point. warmupWorker then warms the newest worker through WorkerWarmupManager and, on
 * success, activates it and calls createWorker again, so the queue fills one by one up to
 * cacheSize. getWorker hands out the oldest queued worker only once its warmup has succeeded,
 * moves it to usedWorkers and schedules a refill; removeWorker and destroy release workers.
 */
package com.cloud.tmc.integration.performance.worker

import android.app.Application
import android.content.Context
import app.bridge.ProxyFactory
import app.container.Worker
import app.util.LogUtils
import com.cloud.tmc.integration.model.WorkerWarmup
import com.cloud.tmc.integration.performance.WarmupType
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.RenderAnalyseType
import com.cloud.tmc.kernel.proxy.performanceanalyse.WorkerAnalyseType
import com.cloud.tmc.worker.WorkerManager
import core.mini.app.feature.cache.WarmupCache
import core.mini.app.feature.callback.WarmupCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class WorkerPool : IWorkerPool {

    /**
     * Used to save settings and to start refills; it is null before init and after destroy, and
     * then saveConfig does not persist and refills do nothing.
     */
    private var application: Application? = null

    /**
     * warmupOpen, lazyLoad and cacheSize hold the settings in effect, taken from the saved
     * WorkerWarmup when one exists.
     */
    private var warmupOpen = false
    private var lazyLoad = false
    private var cacheSize = 0

    private var warmupManager: WorkerWarmupManager? = null

    /**
     * Workers handed out by getWorker, kept here so removeWorker and destroy can destroy them
     * later.
     */
    private val usedWorkers = ArrayList<Worker>()
    /**
     * Idle workers in order: the head is the next one handed out, and the tail is the newest, the
     * one being warmed.
     */
    private val unUsedWorkers = LinkedList<Worker>()
    /**
     * True from createWorker until the tail's warmup result arrives, so only one worker is built
     * and warmed at a time.
     */
    private var creatingWorker = AtomicBoolean(false)

    override fun init(context: Application, open: Boolean, lazyLoad: Boolean, cacheSize: Int) {
        try {
            ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
                RenderAnalyseType.WARMUP,
                "worker init local:" + open + "," + lazyLoad + "," + cacheSize
            )
            application = context
            val workerWarmupModel = WarmupCache.getWorkerWarmup(context)
            ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
                RenderAnalyseType.WARMUP,
                "worker init cache:" + workerWarmupModel.toString()
            )
            // With no saved settings the arguments are used and saved; otherwise the saved
            // settings replace the arguments.
            if (workerWarmupModel == null) {
                warmupOpen = open
                this.lazyLoad = lazyLoad
                this.cacheSize = cacheSize
                WarmupCache.saveWorkerWarmup(
                    context,
                    WorkerWarmup(warmupOpen, this.lazyLoad, this.cacheSize)
                )
            } else {
                warmupOpen = workerWarmupModel.open
                this.lazyLoad = workerWarmupModel.lazyLoad
                this.cacheSize = workerWarmupModel.cacheSize
            }

            // Returns early when the caller passed open as false or the effective lazyLoad is
            // true, so no worker is built during init.
            if (!open || this.lazyLoad) {
                return
            }
            createWorker(context)
        } catch (e: Exception) {
            LogUtils.warn("miniapp", "init worker fail: $e")
        }
    }

    override fun warmupMode(): Boolean {
        return warmupOpen
    }

    /**
     * The new values apply from the next createWorker call; nothing is built or destroyed here.
     */
    override fun saveConfig(workerWarmup: WorkerWarmup) {
        ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(
            RenderAnalyseType.WARMUP,
            "worker saveConfig " + workerWarmup.toString()
        )
        warmupOpen = workerWarmup.open
        cacheSize = workerWarmup.cacheSize
        lazyLoad = workerWarmup.lazyLoad
        application?.let {
            WarmupCache.saveWorkerWarmup(
                it,
                workerWarmup
            )
        }
    }

    /**
     * Destroys used and idle workers and drops the manager and application, so a refill still
     * pending from getWorker finds application null and does nothing.
     */
    override fun destroy() {
        for (worker in usedWorkers) {
            worker.destroy()
        }
        usedWorkers.clear()
        for (worker in unUsedWorkers) {
            worker.destroy()
        }
        unUsedWorkers.clear()
        warmupManager = null
        application = null
    }

    override fun getWorker(): Worker? {
        val it = ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)

        it.record(
            WorkerAnalyseType.WARMUP,
            "getWorker unUsedWorkerQueue = " + unUsedWorkers.size
        )
        var worker: Worker? = null
        // A head that has not finished warmup stays in the queue and the caller gets null.
        if (unUsedWorkers.size > 0) {
            val firstWorker = unUsedWorkers.peek()
            if (firstWorker.isWarmupSuccess()) {
                //只有预热完成的worker才能返回
                worker = unUsedWorkers.poll()
                // A worker destroyed while it was queued is dropped, and null is returned.
                if (worker?.isDestroyed() != true) {
                    //worker保存
                    worker?.let { usedWorkers.add(it) }
                } else {
                    //如果不符合，则销毁并返回null。
                    worker?.destroy()
                    worker = null
                }
            }
        }
        // Refills after 5000 ms; createWorker itself returns when a build is in flight or the
        // queue already holds cacheSize workers.
        if (warmupOpen ) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                application?.let { createWorker(it) }
            }
        }

        return worker
    }

    override fun removeWorker(workerId: String) {
        var destroyWorker: Worker? = null
        // When several workers match the id, the last match is destroyed; an unknown id changes
        // nothing.
        for (worker in usedWorkers) {
            if (worker.getWorkerId() == workerId) {
                destroyWorker = worker
            }
        }
        if (destroyWorker != null) {
            destroyWorker?.destroy()
            usedWorkers.remove(destroyWorker)
        }
    }

    override fun warmupWorker() {
        val it = ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)

        it.record(
            WorkerAnalyseType.WARMUP,
            "warmupWorker unUsedWorkerQueue = " + unUsedWorkers.size
        )

        // 当前没有正在创建的worker则退出
        if (!creatingWorker.get()) {
            return
        }

        // 如果没有未使用的worker则退出
        if (unUsedWorkers.size <= 0) {
            return
        }

        // 如果Manager没有初始化
        if (warmupManager == null) {
            return
        }

        //对最后创建的worker进行JS预热
        warmupManager?.warmup(
            unUsedWorkers.last,
            object : WarmupCallback {
                override fun onWarmupResult(success: Boolean) {
                    if (!success) {
                        val it = ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)
                        it.record(
                            WorkerAnalyseType.WARMUP,
                            "warmupWorker fail unUsedWorkerQueue = " + unUsedWorkers.size
                        )
                        //预热失败，销毁该worker
                        preWarmupWorkerFail()
                    } else {
                        val it = ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)

                        it.record(
                            WorkerAnalyseType.WARMUP,
                            "warmupWorker success unUsedWorkerQueue = " + unUsedWorkers.size
                        )
                        if (unUsedWorkers.size > 0) {
                            unUsedWorkers.last!!.activate()
                        }
                        //创建完毕，进行下一个
                        creatingWorker.set(false)
                        // With cacheSize 2, the first success leaves one worker queued and builds
                        // a second; after the second success createWorker sees 2 >= 2 and stops.
                        application?.let { createWorker(it) }
                    }
                }
            })
    }

    private fun createWorker(context: Context) {
        if (creatingWorker.get()) {
            return
        }
        // When warmup is off the limit is 0, so no worker is ever built; when it is on, the queue
        // is filled up to cacheSize.
        if (unUsedWorkers.size >= if (warmupOpen) cacheSize else 0) {
            //已经创建了足够的缓存了
            return
        }
        // Set before the launch so that a second call made while the worker is being built returns
        // at the first check.
        creatingWorker.set(true)
        CoroutineScope(Dispatchers.IO).launch {
            // The worker is constructed on IO, but prepare, the queue change and the manager setup
            // run on Main.
            val worker = WorkerManager()
            withContext(Dispatchers.Main){
                worker.prepare()
                unUsedWorkers.add(worker)

                val it = ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)

                it.record(
                    WorkerAnalyseType.WARMUP,
                    "createWorker unUsedWorkerQueue = " + unUsedWorkers.size
                )

                // A new manager is made for each worker; warmupWorker needs it to be non-null to
                // continue.
                warmupManager = WorkerWarmupManager()
                warmupManager?.startWarmupPoint(context,WarmupType.WORKER.type)
            }
        }
    }

    override fun preWarmupWorkerFail() {
        val it = ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java)

        it.record(
            WorkerAnalyseType.WARMUP,
            "preWarmupWorkerFail unUsedWorkerQueue = " + unUsedWorkers.size
        )
        // Removes and destroys the tail, which is the worker whose warmup failed, and frees the
        // slot without starting another build.
        if (unUsedWorkers.size > 0) {
            val worker = unUsedWorkers.get(unUsedWorkers.size - 1)
            unUsedWorkers.removeAt(unUsedWorkers.size - 1)
            worker.destroy()
        }
        creatingWorker.set(false)
    }
}
