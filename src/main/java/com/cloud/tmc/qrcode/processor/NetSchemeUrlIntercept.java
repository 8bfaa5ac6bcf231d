/*
 * Consumes parsed texts that UrlUtils.isUrl accepts by invoking the callback's parseResult; any
 * other text goes on to the next interceptor.
 */
package com.cloud.tmc.qrcode.processor;

import app.permission.callback.MiniAppListener;
import app.cache.UrlUtils;

import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept;

import kotlin.jvm.internal.Intrinsics;

public final class NetSchemeUrlIntercept implements IParseQrCodeIntercept {

    @Override
    public Result intercept(Chain chain) {
       Intrinsics.checkNotNullParameter(chain, "chain");
        String result = chain.params().getResult();
        MiniAppListener mListener = chain.params().getCallback();
        if (result != null && UrlUtils.isUrl(result)) {
            boolean handled = false;
            if (mListener != null) {
                mListener.parseResult();
                handled = true;
            }

            return new Result(handled);
        }
        // Null and non-URL texts pass on unchanged; a URL stops here even without a callback, and
        // then handled is false.
        return chain.proceed(chain.params());
    }
}
