package stepapi

import app.bridge.ProxyFactory
import app.utils.DigestUtil
import com.cloud.tmc.integration.proxy.PathProxy
import com.cloud.tmc.miniapp.v8.V8Info
import stepchain.StepChain
import java.io.File
import java.net.URI

/**
 * Uses a library already downloaded before when its MD5 is the published one; otherwise the
 * chain goes on to download it.
 */
class LoadStep : V8Step {
    override fun run(chain: V8Step.Chain): V8Info {
        val v8Info = (chain as StepChain).v8Info
        // The file name is the last segment of the URL path, so a path ending in /lib/v8.so gives
        // v8.so.
        val fileName = URI(v8Info.v8CdnUrl).path.split("/").last()
        val file = File(ProxyFactory.get(PathProxy::class.java).rootDownloadPath, fileName)
        // The comparison ignores case, so upper- and lower-case hex digests both match.
        if (file.isFile && DigestUtil.digest(file.readBytes()).equals(v8Info.v8CdnMd5, ignoreCase = true)) {
            v8Info.filePath = file.path
            v8Info.avaliable = true
        } else {
            // setFailed(false) lets the chain run the next step, the download, instead of ending.
            chain.setFailed(false)
        }
        return v8Info
    }
}
