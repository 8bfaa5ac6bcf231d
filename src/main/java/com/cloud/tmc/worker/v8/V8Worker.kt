/*
 * Runs JavaScript in one V8 runtime whose script work is queued on a single-thread executor,
 * passing native messages into the script and script results back out through a ResultListener.
 * create() must run first: it builds the runtime on the executor, registers workerSendToNative and
 * console, attaches handle tracking, releases the locker and queues the app-environment globals.
 * setUrl/loadScript, setParams and setResultCallback then queue tasks that each try to acquire the
 * V8 locker before touching the runtime. Before create() or after destroy(), the executor is null,
 * so these calls queue nothing. Failures are recorded through PerformanceAnalyseProxy, not thrown
 * to the caller.
 */
package com.cloud.tmc.worker.v8

import android.text.TextUtils
import app.container.ContainerBridge
import app.container.LifecycleListener
import app.container.ResultListener
import app.util.LogUtils
import app.bridge.ProxyFactory
import app.base.mini.runtime.timer.impl.V8Timer
import app.utils.FileUtils
import app.io.V8Converter
import com.cloud.tmc.kernel.proxy.performanceanalyse.BuildConfigProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType
import com.cloud.tmc.kernel.proxy.performanceanalyse.WorkerAnalyseType
import com.cloud.tmc.kernel.proxy.worker.JSAheadParamsProxy
import com.cloud.tmc.worker.utils.V8Console
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.ReferenceHandler
import com.eclipsesource.v8.Releasable
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import com.eclipsesource.v8.utils.V8Runnable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class V8Worker : ContainerBridge {
    /**
     * Created on the executor thread in create() and set to null at the end of destroy().
     */
    private var v8: V8? = null
    private var executor: ExecutorService? = null
    /**
     * Set before the teardown task is queued, so only the first destroy() call submits it, even if
     * that teardown later aborts.
     */
    private var destroyed = false
    private var lifeCycle: LifecycleListener? = null
    private var callback: ResultListener? = null
    private var timer: V8Timer? = null
    /**
     * Keyed by the handle's hashCode string; two live handles with equal hash codes share one
     * entry, the later replacing the earlier. Insertion order is kept, so destroy() closes handles
     * in creation order.
     */
    private val handles: MutableMap<String, V8Value> = LinkedHashMap()
    private val referenceTracker = ReferenceTracker()
    private val releaseListener: ReleaseListener = ReleaseListener()

    /**
     * After this, every handle the runtime creates or disposes adds to or removes from handles.
     */
    private fun attachHandlers() {
        v8?.let {
            it.addReferenceHandler(referenceTracker)
            it.addReleaseHandler(releaseListener)
        }
    }

    /**
     * Releases only when the calling thread holds the lock, so it is harmless on threads that
     * never acquired it.
     */
    private fun releaseLocker() {
        if (v8?.locker?.hasLock() == true) {
            v8?.locker?.release()
        }
    }

    private fun removeHandlers() {
        v8?.let {
            it.removeReferenceHandler(referenceTracker)
            it.removeReleaseHandler(releaseListener)
        }
    }

    fun setExecutor(executor: ExecutorService?) {
        this.executor = executor
    }

    /**
     * Adds only live, non-null handles when input is true; every other case removes by the same
     * hashCode key, and a null handle removes nothing.
     */
    private fun trackHandle(handle: V8Value?, input: Boolean) {
        synchronized(handles) {
            if (input && handle != null && !handle.isReleased) {
                handles[handle.hashCode().toString()] = handle
            } else {
                handles.remove(handle?.hashCode()?.toString())
            }
        }
    }

    /**
     * Keeps handles in step with the runtime's own handle lifecycle and logs the runtime's
     * reference count on each change.
     */
    inner class ReferenceTracker : ReferenceHandler {
        override fun v8HandleCreated(objectHandle: V8Value) {
            trackHandle(objectHandle, true)
            LogUtils.warn(
                "TmcWorker",
                "v8HandleCreated : $objectHandle ; objectReferenceCount = ${v8?.objectReferenceCount}"
            )
        }

        override fun v8HandleDisposed(objectHandle: V8Value) {
            trackHandle(objectHandle, false)
            LogUtils.warn(
                "TmcWorker",
                "v8HandleDisposed : $objectHandle ; objectReferenceCount = ${v8?.objectReferenceCount}"
            )
        }
    }

    /**
     * Registered only for logging; it frees nothing itself.
     */
    inner class ReleaseListener : V8Runnable {
        override fun run(v8: V8?) {
            LogUtils.warn("TmcWorker", "V8 Released")
        }
    }

    /**
     * Reads the file on a new IO coroutine, then hands the text to loadScript, which queues it on
     * the executor. A missing file or read failure is recorded and nothing runs.
     */
    override fun setUrl(filePath: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!(File(filePath).exists())) {
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        WorkerAnalyseType.ERROR,
                        "loadJS fail : js path : $filePath is not exist"
                    )
                    return@launch
                }

                val js = FileUtils.readString(File(filePath))
                loadScript(js)
            } catch (e: Exception) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "loadJS fail : Exception = $e"
                )
            }
        }
    }

    /**
     * Converts the map to a V8 object and calls the global onMessage with it as the only argument.
     * If onMessage is missing or not a function, the safe cast gives null and no call is made.
     */
    override fun setParams(params: HashMap<String, Any>?) {
        executor?.submit {
            if (params == null) return@submit

            if (v8?.locker?.tryAcquire() != true) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "execute script fail; locker has not released, plz release first "
                )
                return@submit
            }

            val v8Params = v8
            var v8Object: V8Value? = null
            var argumentArray: V8Array? = null
            var onMessage: V8Function? = null
            try {
                v8Object = V8Converter.toV8Object(v8Params, params)
                argumentArray = V8Array(v8Params)
                argumentArray.push(v8Object)
                LogUtils.debug("miniapp", "nativeSendToWorker V8Value = $params")
                onMessage = v8Params?.get("onMessage") as? V8Function
                // A returned object or array is a handle that must be released here, or it stays
                // open.
                val result = onMessage?.call(null, argumentArray)
                (result as? Releasable)?.release()
            } catch (e: Exception) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "execute script fail; Exception = $e"
                )
            } catch (e: Error) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "execute script fail; Error = $e"
                )
            } finally {
                // Closed in finally so the three handles are freed even when conversion or the
                // call throws.
                onMessage?.close()
                argumentArray?.close()
                v8Object?.close()
            }
        }
    }

    override fun setResultListener(callback: ResultListener?) {
        this.callback = callback
    }

    /**
     * Replaces any executor set earlier, so every task below runs on this new thread in submission
     * order.
     */
    override fun create() {
        executor = Executors.newSingleThreadExecutor()
        executor?.submit {
            v8 = V8.createV8Runtime("global")
            // Script calls workerSendToNative with a JSON string; e.g.
            // workerSendToNative('{"a":1}') passes {"a":1} to callback. Text that is not a JSON
            // object throws when asJsonObject is applied.
            v8?.registerJavaMethod(JavaVoidCallback { _, args ->
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.EXECUTE_JS_END_1,
                    null
                )

                callback?.onResult(JsonParser.parseString(args[0].toString()).asJsonObject)
            }, "workerSendToNative")
            // Timer callbacks share the worker's executor, so they are queued behind the other
            // tasks.
            timer = V8Timer(v8, getExecutor(), "v8-timer-")

            // 注入console对象
            registerConsole()
            // 添加引用处理监听
            attachHandlers()
            // 释放锁
            releaseLocker()
            // 注入appEnv
            val appEnv = StringBuffer()

            // Each value is stringified, then Gson turns it into a quoted, escaped JS string
            // literal; key platform with value android becomes var platform = "android";. An empty
            // env gives an empty script, which loadScript records as an error.
            val env = (ProxyFactory.get(JSAheadParamsProxy::class.java) as JSAheadParamsProxy).getParasm()
            for ((key, value) in env) {
                appEnv.append("var $key = ${Gson().toJson(value.toString())};\n")
            }
            // loadScript only queues this behind the current task, so lifeCycle.onCreate below
            // fires before these globals exist.
            loadScript(appEnv.toString())
            // 执行成功
            lifeCycle?.onCreate()
        }
    }

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        executor?.submit {
            // If the lock cannot be taken, teardown is skipped for good, because destroyed is
            // already true.
            if (v8 == null || v8?.locker?.tryAcquire() != true) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "worker Destroy fail; v8 is null or locker has not released, plz release first "
                )
                return@submit
            }

            // 解除监听
            removeHandlers()
            // 关闭所有handles
            handles.values.forEach {
                // Closing every tracked handle first matters: with the debug flag, V8.release
                // reports handles still open as leaks.
                if (!it.isReleased) {
                    it.close()
                }
            }
            handles.clear()

            timer?.release()
            timer = null

            // Handlers were removed above, so closing handles and releasing the runtime no longer
            // changes the handles map.
            v8?.release(ProxyFactory.get(BuildConfigProxy::class.java).isDebug())
            v8 = null

            lifeCycle?.onDestroy()
            // The running task still finishes; clearing the field afterwards makes later
            // executor?.submit calls no-ops.
            executor?.shutdown()
            this.setExecutor(null)
        }
    }

    override fun setLifecycleListener(lifecycle: LifecycleListener) {
        lifeCycle = lifecycle
    }

    /**
     * The loaded check only records an error; the message is still queued.
     */
    override fun setResultCallback(messageJson: JsonObject?) {

        if (!isV8Loaded()) ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                WorkerAnalyseType.ERROR,
                "Worker is not load , execute script fail"
            )

        LogUtils.warn("TmcWorker", "execute messageObj : $messageJson")
        executor?.submit {

            ProxyFactory.get(PerformanceAnalyseProxy::class.java)
                .record(WorkerAnalyseType.EXECUTE_JS_START, Gson().toJson(messageJson))

            try {
                if (v8 == null || v8?.locker?.tryAcquire() != true) {
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        WorkerAnalyseType.ERROR,
                        "execute script fail; locker has not released, plz release first "
                    )
                    return@submit
                }

                // Adds a time stamp to the caller's own JsonObject before it is written into the
                // script text.
                messageJson?.addProperty("time", System.currentTimeMillis())
                LogUtils.debug("miniapp", "nativeSendToWorker JsonObject = $messageJson")
                // The JSON object text is a valid JS object literal, so onMessage receives it as
                // an object; e.g. {"k":1} runs onMessage({"k":1,"time":...}).
                v8?.executeVoidScript("onMessage($messageJson)")

                ProxyFactory.get(PerformanceAnalyseProxy::class.java)
                    .record(WorkerAnalyseType.EXECUTE_JS_END_2, Gson().toJson(messageJson))

            } catch (e: Exception) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "execute script fail; Exception = $e"
                )
            } catch (e: Error) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "execute script fail; Error = $e"
                )
            } finally {
                releaseLocker()
            }
        }
    }

    /**
     * Reports whether the native V8 library is loaded, not whether this worker's runtime exists.
     */
    override fun isVisible(): Boolean {
        return isV8Loaded()
    }

    /**
     * True before create() and after destroy(), since a null runtime counts as released.
     */
    override fun isEnabled(): Boolean {
        return isV8Released()
    }

    fun getExecutor() = executor

    fun isV8Released() = v8?.isReleased ?: true

    fun isV8Loaded() = V8.isLoaded()

    /**
     * The library and empty-string checks run on the caller's thread; execution itself is queued.
     * The render side is told the outcome only if the locker was acquired, because that early
     * return also skips the message.
     */
    fun loadScript(script: String) {
        if (!isV8Loaded()) {
            ProxyFactory.get(PerformanceAnalyseProxy::class.java)
                .record(WorkerAnalyseType.ERROR, "loadJS fail : Worker is not load ")
            return
        }

        if (TextUtils.isEmpty(script)) {
            ProxyFactory.get(PerformanceAnalyseProxy::class.java)
                .record(WorkerAnalyseType.ERROR, "loadJS fail : js string is null")
            return
        }

        executor?.submit {
            ProxyFactory.get(PerformanceAnalyseProxy::class.java)
                .record(WorkerAnalyseType.LOAD_JS_START, null)

            var success = false
            var msg = ""

            try {
                if (v8 == null || v8?.locker?.tryAcquire() != true) {
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        WorkerAnalyseType.ERROR,
                        "loadJS fail : locker has not released, plz release first "
                    )
                    return@submit
                }

                // A thrown script error lands in the catches below, leaving success false and msg
                // holding the error text.
                v8?.executeScript(script)

                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.LOAD_JS_END,
                    null
                )

                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    PointAnalyseType.POINT_WORKER_READY,
                    ""
                )

                success = true

            } catch (e: Exception) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "loadJS fail : Exception = $e"
                )
                msg = e.toString()
            } catch (e: Error) {
                ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                    WorkerAnalyseType.ERROR,
                    "loadJS fail : Error = $e"
                )
                msg = e.toString()
            } finally {
                // Runs even after the early return, releasing a lock this thread may already hold.
                releaseLocker()
            }

            // A successful load sends
            // {"abilityName":"callback","callbackId":"","dataJson":{"eventName":"loadWorkerJS","dataJson":{"result":"true","msg":""}},"source":"worker","target":"render"}.
            val jsonObject = JsonObject().apply {
                addProperty("abilityName", "callback")
                addProperty("callbackId", "")

                val params = JsonObject().apply {
                    addProperty("eventName", "loadWorkerJS")
                    val dataJson = JsonObject().apply {
                        addProperty("result", success.toString())
                        addProperty("msg", msg)
                    }
                    add("dataJson", dataJson)
                }

                add("dataJson", params)
                addProperty("source", "worker")
                addProperty("target", "render")
            }

            callback?.onResult(jsonObject)
        }
    }

    /**
     * Called inside create()'s task before attachHandlers, so this console object is never tracked
     * in handles. console.log maps to V8Console.log taking one Object; the local handle is closed
     * after add, while the global console property remains.
     */
    private fun registerConsole() {
        val console = V8Console()

        val v8Object = V8Object(v8)
        v8?.add("console", v8Object)
        v8Object.registerJavaMethod(console, "log", "log", arrayOf<Class<*>>(Any::class.java))
        v8Object.close()
    }

    // 固定返回 1
    override fun getWorkerType(): Int {
        return 1
    }
}
