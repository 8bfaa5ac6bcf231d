/*
 * Expands short share links before the rest of the scan pipeline handles them. intercept compares
 * the scanned URL's host with a JSON list of short hosts from ConfigService. On a match,
 * queryOriginal asks the short-convert API for the original URL, blocking the calling thread until
 * a network callback fires or 10 seconds pass. A returned URL replaces params.result, and the
 * whole interceptor chain restarts from the beginning through IParseQrCodeProcessor, so the mini
 * app check also sees the expanded link. Any other outcome proceeds with the params unchanged.
 */
package com.cloud.tmc.qrcode.processor

import android.net.Uri

import shared.sdk.common.integration.net.ApiUrls
import shared.sdk.common.integration.net.NetCallback
import app.bridge.ProxyFactory

import com.cloud.tmc.integration.net.BaseResponse
import com.cloud.tmc.integration.net.ShortConvertOriginalBean
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy
import com.cloud.tmc.kernel.service.ConfigService
import com.cloud.tmc.kernel.utils.TmcGsonUtils
import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class CheckShortUrlIntercept:IParseQrCodeIntercept {

    private fun queryOriginal(chain: IParseQrCodeIntercept.Chain): IParseQrCodeIntercept.Result {
        val shortUrlLink = chain.params().result
        // Counted down by either callback, which releases the timed wait below.
        val latch = CountDownLatch(1)
        var originalUrl:String? = null
        val netUrl = ApiUrls.getShortConvertUrl()
        // Resolve the short code (last path segment) to the original url
        ProxyFactory.get(INetWorkProxy::class.java).get(netUrl,
                HashMap<String, String>(),
                mapOf("shortUrlCode" to (shortUrlLink?.substringAfterLast("/") ?: "")),
                true,
                object : NetCallback() {
                    override fun getType(): Type {
                        return object : TypeToken<BaseResponse<ShortConvertOriginalBean>>() {}.type
                    }

                    override fun onFail(fail: BaseResponse<*>) {
                        latch.countDown()
                    }

                    override fun onSuccess(bean: BaseResponse<*>) {
                        originalUrl = (bean.data as ShortConvertOriginalBean?)?.originalUrl
                        latch.countDown()
                    }

                })

        // Wait up to 10 seconds for the network answer
        latch.await(10, TimeUnit.SECONDS)
        // originalUrl stays null after a failure, an empty data field or a wait that ends with no
        // success, and the scan then falls through to the next interceptor.
        return if(originalUrl != null){
            val params = chain.params()
            // params is changed in place, so the same object carries the expanded URL into the
            // restarted chain.
            params.result = originalUrl
            ProxyFactory.get(IParseQrCodeProcessor::class.java).startParseQrCodeInterceptorChain(params)
        }else{
            chain.proceed(chain.params())
        }

    }



    override fun intercept(chain: IParseQrCodeIntercept.Chain): IParseQrCodeIntercept.Result {
        val uri = try {
            Uri.parse(chain.params().result)
        }catch (t : Throwable){
            null
        }
        val host = uri?.host
        return if(host == null || host.isEmpty()){
            chain.proceed(chain.params())
        }else{
            val shortUrls = ProxyFactory.get(ConfigService::class.java)
                    .getConfigString("shortShareUrl", "[\"s1.example\",\"s2.example\"]")
            val arrayType = object : TypeToken<ArrayList<String?>?>() {}.type
            // Matching is exact or by subdomain, ignoring case. For example, host x.s1.example
            // matches the entry s1.example, and the first matching entry triggers expansion.
            val hostList = TmcGsonUtils.fromJson(shortUrls, arrayType) as ArrayList<String>

            var newUrl: String? = null
            for(item in hostList){
                if(item.isNotEmpty() &&
                    (host.equals(item, ignoreCase = true) || host.endsWith(".$item", ignoreCase = true))){
                    newUrl = item
                    break
                }
            }
            if(newUrl == null || newUrl.isEmpty()){
                chain.proceed(chain.params())
            }else{
                queryOriginal(chain)
            }
        }
    }
}
