// Stand-in for the mini-app SDK's IParseQrCodeIntercept (com.cloud.tmc.qrcode.processor.intercept):
// one link of the chain that decides what a scanned QR text leads to.
package com.cloud.tmc.qrcode.processor.intercept;

import android.content.Context;
import android.os.Bundle;

import app.permission.callback.MiniAppListener;

public interface IParseQrCodeIntercept {

    Result intercept(Chain chain);

    interface Chain {
        Params params();

        /** Hands the params to the next link. */
        Result proceed(Params params);
    }

    /** The scanned text and where it came from. */
    class Params {
        private final Context context;
        private String result;
        private final Bundle extras;
        private final MiniAppListener callback;

        public Params(Context context, String result, Bundle extras, MiniAppListener callback) {
            this.context = context;
            this.result = result;
            this.extras = extras;
            this.callback = callback;
        }

        public Context getContext() {
            return context;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public Bundle getExtras() {
            return extras;
        }

        public MiniAppListener getCallback() {
            return callback;
        }

        @Override
        public String toString() {
            return "Params{result=" + result + ", extras=" + extras + "}";
        }
    }

    /** Whether a link handled the text; on failure a code and data. */
    class Result {
        private final boolean handled;
        private final int code;
        private final Object data;

        public Result(boolean handled) {
            this(handled, 0, null);
        }

        public Result(boolean handled, int code, Object data) {
            this.handled = handled;
            this.code = code;
            this.data = data;
        }

        public boolean getHandled() {
            return handled;
        }

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }
    }
}
