/*
 * Interceptor that opens recognised mini app links instead of passing them along the chain. When
 * QrCodeUtils.isMiniApp accepts the scanned result, it reports a scan event, adds any scene_id
 * extra to the URL, launches the mini app through StartActivityProxy and ends the chain with a
 * handled Result. Otherwise, or when neither the params nor the application supply a Context, it
 * hands the unchanged params to the next interceptor.
 */
package com.cloud.tmc.qrcode.processor

import android.content.Context
import android.net.Uri

import shared.sdk.common.integration.utils.ext.orDefault
import app.bridge.ProxyFactory
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter

import com.cloud.tmc.integration.proxy.StartActivityProxy
import com.cloud.tmc.kernel.log.TmcLogger
import com.cloud.tmc.qrcode.QrCodeUtils
import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckMiniAppRulesIntercept:IParseQrCodeIntercept {

    companion object {
        private const val TAG = "CheckMiniAppRulesIntercept"
    }

    private fun getSceneIdUrl(chain: IParseQrCodeIntercept.Chain): String? {
        val result = chain.params().result ?: return null
        if(result.isEmpty())return null
        val sceneId = chain.params().extras?.getString("scene_id")
        if(sceneId != null && sceneId.isNotEmpty()){
            return try {
                val builder = Uri.parse(result).buildUpon()
                builder.appendQueryParameter("scene_id",sceneId)
                builder.build().toString()
            }catch (t : Throwable){
                TmcLogger.error(TAG, "Failed to parse", t)
                null
            }
        }
        return null
    }

    private fun reportEvent(chain: IParseQrCodeIntercept.Chain){
        // Bundle.getInt returns 0 for a missing key, so only a null extras bundle or a stored -1
        // skips reporting.
        val scanType = chain.params().extras?.getInt("scan_type") ?: -1
        if(scanType == -1)return
        var appId: String?
        try {
            appId =  Uri.parse(chain.params().result).getQueryParameter("appId")
        }catch (t : Throwable){
            appId =null
            TmcLogger.error(TAG, "Unable to parse query", t)
        }
        if(appId == null || appId.isEmpty())return


        // The event is sent on a Default-dispatcher coroutine, so interception does not wait for
        // it; it records success 1, fail code -1 and the appId as the result.
        CoroutineScope(Dispatchers.Default).launch {
            QrCodeUtils.reportEvent(1, scanType, -1, appId)
        }



    }


    override fun intercept(chain: IParseQrCodeIntercept.Chain): IParseQrCodeIntercept.Result {
        val result = chain.params().result
        val callback = chain.params().callback
        return if(QrCodeUtils.isMiniApp(result)){

            reportEvent(chain)
            val context = chain.params().context ?: ProxyFactory.get(IApplicationContextGetter::class.java).applicationContext
            var newResult:String? = null
            if(result != null && context != null){
                newResult = getSceneIdUrl(chain)
                ProxyFactory.get(StartActivityProxy::class.java).launchMiniApp(context, orDefault(newResult, result))
                callback?.jumpMiniAppNotify()
                IParseQrCodeIntercept.Result(true)
            }else{
                chain.proceed(chain.params())
            }
        }else{
            chain.proceed(chain.params())
        }
    }
}
