/*
 * Downloads the V8 package named in the chain's V8Info and blocks the calling thread until the
 * network proxy reports back. run() derives a local file path from the CDN URL and starts the
 * download on a Default-dispatcher coroutine. It then waits on a one-count latch, which onMessage
 * or onDone releases after recording analytics and setting the chain's failed flag. The returned
 * V8Info carries the new downloadPath.
 */
package com.cloud.tmc.miniapp.v8.steps

import app.bridge.ProxyFactory
import app.bridge.download.DownloadEventListener
import com.cloud.tmc.integration.proxy.PathProxy
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType
import com.cloud.tmc.kernel.proxy.performanceanalyse.V8AnalyseType
import com.cloud.tmc.miniapp.v8.V8Info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stepchain.StepChain
import stepapi.V8Step
import java.net.URI
import java.util.concurrent.CountDownLatch

class DownloadStep : V8Step {
    override fun run(chain: V8Step.Chain): V8Info {
        val proxy = ProxyFactory.get(PerformanceAnalyseProxy::class.java)
        proxy.record(V8AnalyseType.DOWNLOAD_START, null)
        // The cast requires the chain to be a StepChain, and any other Chain implementation throws
        // ClassCastException.
        val v8Info = (chain as StepChain).v8Info
        val url = URI(v8Info.v8CdnUrl).path
        // Takes the last path segment as the file name, so a URL path of /v8/pkg.zip gives pkg.zip
        // under rootDownloadPath.
        val fileName = (url.split("/")).last()
        val pathProxy = ProxyFactory.get(PathProxy::class.java)
        v8Info.downloadPath = pathProxy.rootDownloadPath + "/" + fileName
        val callbackId =
            "${System.currentTimeMillis()}_${(0..100).random()}"
        val countDownLatch = CountDownLatch(1)
        CoroutineScope(Dispatchers.Default).launch {
            ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                PointAnalyseType.POINT_DOWNLOAD_V8_START,
                "downloadV8Start"
            )
            ProxyFactory.get(INetWorkProxy::class.java).downloadPackage("", v8Info.v8CdnUrl, v8Info.downloadPath, callbackId, object : DownloadEventListener {
                override fun onError(callbackId: String?, code: Int, message: String?) {
                }

                override fun onMessage(callbackId: String?, result: String?) {
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        PointAnalyseType.POINT_DOWNLOAD_V8_SUCCESS,
                        "downloadV8Success"
                    )
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        V8AnalyseType.DOWNLOAD_SUCCESS,
                        null
                    )

                    // A non-null result equals its own string and marks success, while a null
                    // result is compared with the text "null" and marks failure.
                    if (result == result.toString()) {
                        chain.setFailed(false);
                    } else {
                        chain.setFailed(true);
                    }
                    countDownLatch.countDown()
                }

                // Treated as a failure: it records the proxy message and sets the failed flag
                // before releasing the latch.
                override fun onDone(callbackId: String?, code: Int, message: String?, detail: String?) {
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        PointAnalyseType.POINT_DOWNLOAD_V8_FAIL,
                        message
                    )
                    ProxyFactory.get(PerformanceAnalyseProxy::class.java).record(
                        V8AnalyseType.DOWNLOAD_FAIL,
                        message
                    )
                    chain.setFailed(true)
                    countDownLatch.countDown()
                }


            })
        }
        // Blocks until a download callback reports the result
        countDownLatch.await()
        return v8Info
    }
}
