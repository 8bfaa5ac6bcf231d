/*
 * Runs one V8 chain step that fetches V8 info through the network proxy and copies the returned
 * checksum and URL into the chain's shared V8Info. The request reports back through a callback,
 * and run blocks its caller on a latch until that callback fires, so the step is synchronous. The
 * chain's failed flag records the outcome, and the same V8Info object is returned.
 */
package com.cloud.tmc.miniapp.v8.steps;

import stepchain.StepChain;

import com.cloud.tmc.integration.net.BaseResponse;
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy;
import com.cloud.tmc.miniapp.v8.V8Info;
import com.google.gson.reflect.TypeToken;

import shared.sdk.common.integration.net.ApiUrls;
import shared.sdk.common.integration.net.NetCallback;
import app.bridge.ProxyFactory;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import stepapi.V8Step;

import java.lang.reflect.Type;
import java.util.concurrent.CountDownLatch;

public final class UpdateStep implements V8Step {
    @Override
    public V8Info run(V8Step.Chain chain) {
        try {
            // Blocks until the request callback has filled in the info.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The cast requires a StepChain; the info is changed in place, so later steps reading
            // the chain see the new values.
            final V8Info v8Info = ((StepChain) chain).v8Info;
            ProxyFactory.getProxy(INetWorkProxy.class).get(ApiUrls.getV8InfoUrl(), MapsKt.mapOf(TuplesKt.to("Accept-Timezone", "GMT"), TuplesKt.to("x-tr-devtype", "h5")), null, Boolean.TRUE, new NetCallback() {
                @Override
                public void onFail(BaseResponse<?> fail) {
                    chain.setFailed(true);
                    countDownLatch.countDown();
                }

                @Override
                public void onSuccess(BaseResponse<?> bean) {
                    String cdnMd5;
                    String cdnUrl = "";
                    V8Info data = (V8Info) bean.getData();
                    // Null data or a null checksum both become an empty string, keeping the field
                    // non-null for the length check below.
                    if (data == null || (cdnMd5 = data.getV8CdnMd5()) == null) {
                        cdnMd5 = "";
                    }
                    v8Info.setV8CdnMd5(cdnMd5);
                    if (data != null && data.getV8CdnUrl() != null) {
                        cdnUrl = data.getV8CdnUrl();
                    }
                    v8Info.setV8CdnUrl(cdnUrl);
                    // Success needs both values to be non-empty; for example, checksum "abc" with
                    // URL "" marks the step failed.
                    if (v8Info.getV8CdnMd5().length() != 0 && v8Info.getV8CdnUrl().length() != 0) {
                        chain.setFailed(false);
                    } else {
                        chain.setFailed(true);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public Type getType() {
                    // Lets the parser build the response data as a V8Info, which onSuccess then
                    // casts.
                    return new TypeToken<BaseResponse<? extends V8Info>>() {
                    }.getType();
                }
            });
            countDownLatch.await();
            return v8Info;
        } catch (Throwable thrown) {
            // Any throwable, including an interrupt during the wait, propagates unchanged instead
            // of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
