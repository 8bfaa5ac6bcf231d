package stepapi

import app.utils.DigestUtil
import com.cloud.tmc.miniapp.v8.V8Info
import stepchain.StepChain
import java.io.File

/**
 * Accepts the downloaded library only when its MD5 is the published one; a wrong file is deleted.
 */
class VerifyStep : V8Step {
    override fun run(chain: V8Step.Chain): V8Info {
        val v8Info = (chain as StepChain).v8Info
        val file = File(v8Info.downloadPath)
        if (file.isFile && DigestUtil.digest(file.readBytes()).equals(v8Info.v8CdnMd5, ignoreCase = true)) {
            v8Info.filePath = file.path
            v8Info.avaliable = true
        } else {
            // A wrong file is deleted so it is not reused.
            file.delete()
            v8Info.avaliable = false
            // setFailed(true) ends the chain here; no later step runs.
            chain.setFailed(true)
        }
        return v8Info
    }
}
