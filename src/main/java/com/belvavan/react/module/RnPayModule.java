/*
 * Lets React Native JavaScript, under the name AndroidDataPayManager, open payment and top-up
 * screens by firing VIEW intents at custom-scheme URIs; neither returns a result to JS. It also
 * offers a static helper that native code can use to push named events to JS.
 */
package com.belvavan.react.module;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.belvavan.react.activity.base.BaseActivity;

import java.lang.ref.SoftReference;

public class RnPayModule extends RnActivityModuleAbs {

    public RnPayModule(ReactApplicationContext reactContext, SoftReference<BaseActivity> activity) {
        super(reactContext, activity);
    }

    @NonNull
    @Override
    public String getName() {
        return "AndroidDataPayManager";
    }

    /**
     * Emits through the RCTDeviceEventEmitter JS module. params may be null for an event that
     * carries no payload.
     */
    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactMethod
    public void startPayment(String txnId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "examplepay://pay.example/payment?txnid=" + txnId;
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @ReactMethod
    public void topUp(String currency, String amount) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "examplepay://pay.example/topup"
                + "?amount=" + amount
                + "&currency=" + currency.toUpperCase();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
