/*
 * Ends the parse chain: it logs the params, invokes the callback's no-argument parseResult, and
 * never calls chain.proceed.
 */
package com.cloud.tmc.qrcode.processor;

import app.permission.callback.MiniAppListener;

import com.cloud.tmc.kernel.log.TmcLogger;
import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FinalParseQrCodeIntercept implements IParseQrCodeIntercept {

    private static final String TAG = "FinalParseQrCodeIntercept";

    @Override
    public Result intercept(Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        TmcLogger.info(TAG, "No intercept parse qrCode: " + chain.params());
        // Reported as handled only when a callback exists; with none, the Result carries false.
        boolean handled = false;
        MiniAppListener mListener = chain.params().getCallback();
        if (mListener != null) {
            mListener.parseResult();
            handled = true;
        }

        return new Result(handled);
    }

    /**
     * Companion has no members and only holds a static instance.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
