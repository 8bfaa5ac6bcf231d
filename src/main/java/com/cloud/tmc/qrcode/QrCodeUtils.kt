/*
 * Decides whether a scanned string is a mini app link, and sends the analytics event for a
 * finished scan. isMiniApp reads the share prefix URL from ConfigService and takes its host. It
 * then accepts a URL whose host is that host or one of its subdomains and that carries a non-empty
 * appId query parameter. reportEvent packs the scan outcome into a Bundle for EventLogger. Both
 * catch and log every Throwable, so callers never receive an exception from them.
 */
package com.cloud.tmc.qrcode

import android.net.Uri
import android.os.Bundle

import app.cache.UrlUtils
import app.bridge.ProxyFactory
import app.events.EventLogger

import com.cloud.tmc.kernel.log.TmcLogger
import com.cloud.tmc.kernel.service.ConfigService

object QrCodeUtils {

    private const val TAG = "QrCodeUtils"

    /**
     * Returns an empty string when parsing fails or the URL has no host, which makes isMiniApp
     * answer false.
     */
    private fun getUrlHostName(url: String): String {
        return try {
            Uri.parse(url).host ?: ""
        } catch (e: Throwable) {
            TmcLogger.warn(TAG, e.message)
            ""
        }
    }

    @JvmStatic
    fun isMiniApp(result : String?): Boolean{
        var isMiniApp = false
        if(UrlUtils.isUrl(result)){
            try {
                val uri = Uri.parse(result)
                val configPrefix = ProxyFactory.get(ConfigService::class.java).getConfigString("sharePrefixUrl", "https://h5.miniapp.example/outside")
                val hostPrefix = getUrlHostName(configPrefix)
                val host = uri.host
                // Example: the prefix host h5.miniapp.example matches a.h5.miniapp.example but not
                // xh5.miniapp.example, because a subdomain must be separated by a dot.
                if(host != null && hostPrefix.isNotEmpty() &&
                    (host.equals(hostPrefix, ignoreCase = true) || host.endsWith(".$hostPrefix", ignoreCase = true))){
                    val appId = uri.getQueryParameter("appId")
                    if(!appId.isNullOrEmpty()){
                        isMiniApp = true
                    }
                }
            }catch (e: Throwable) {
                TmcLogger.warn(TAG, e.message)
            }
        }
        return isMiniApp
    }

    @JvmStatic
    fun reportEvent(
        isSuc: Int,
        scanType: Int,
        errorCode: Int,
        result: String? = null,
        scene: Long = 100002
    ){
        try {
            val bundle = Bundle()
            bundle.putInt("is_suc", isSuc)
            bundle.putInt("scan_type", scanType)
            bundle.putInt("fail_code", errorCode)
            bundle.putString("result", result)
            bundle.putLong("scene", scene)
            EventLogger.instance.sendEvent("zs_scan_fini", bundle)
        }catch (t : Throwable){
            TmcLogger.logThrowable(TAG, t)
        }

    }
}
