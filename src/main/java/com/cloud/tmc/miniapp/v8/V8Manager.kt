/*
 * Each start() call runs the step list on a Default-dispatcher coroutine and stores the resulting
 * V8Info in v8Info. When that info is marked avaliable, it also gives SoFileLoadManager the
 * library's folder, file name and checksum.
 */
package com.cloud.tmc.miniapp.v8

import com.cloud.tmc.miniapp.v8.steps.DownloadStep
import com.cloud.tmc.miniapp.v8.steps.UpdateStep
import com.eclipsesource.manager.SoFileLoadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stepchain.StepChain
import stepapi.LoadStep
import stepapi.VerifyStep

object V8Manager {
    private val steps = arrayListOf(UpdateStep(), LoadStep(), DownloadStep(), VerifyStep())
    var v8Info: V8Info? = null
    fun start() {
        CoroutineScope(Dispatchers.Default).launch {
            var info = V8Info()
            // Runs the first step; each step hands over to the next one through the chain
            if (steps.size > 0) {
                // The chain gets start index 1 because step 0 is run directly on the next line.
                val chain = StepChain(steps, 1, info)
                info = steps.get(0).run(chain)
            }
            v8Info = info
            v8Info?.apply {
                if (avaliable) {
                    // Keeps only the folder, so a filePath of /data/v8/libj2v8.so becomes
                    // /data/v8.
                    SoFileLoadManager.soRootPath = v8Info?.filePath?.replace("/libj2v8.so", "")
                    SoFileLoadManager.soName = "libj2v8.so"
                    SoFileLoadManager.md5 = v8Info?.v8CdnMd5
                }
            }


        }
    }
}
