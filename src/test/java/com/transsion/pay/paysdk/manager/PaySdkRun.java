package com.transsion.pay.paysdk.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import currency.country.PaySdkManager;
import paysdk.core.callback.SupportPayInfoListener;

import org.robolectric.RuntimeEnvironment;

/**
 * What the pay SDK tests share: a Nigerian SIM (62130) and the SDK initialised as a host app does,
 * against the checkout stub server. The SDK keeps its state in singletons, which outlive a
 * Robolectric test's application, so each init starts from an uninitialised SDK.
 */
final class PaySdkRun {
    static final String AP_ID = "ap-1";
    static final String CP_ID = "cp-1";
    static final String API_KEY = "key-1";

    /** What the init listener got: the infos, or the error code. */
    static final class Init {
        /**
         * Success sets infos, virtualMode and country; failure sets only error.
         */
        List<SupportPayInfoEntity> infos;
        boolean virtualMode;
        CountryCurrencyData country;
        Integer error;
    }

    private PaySdkRun() {
    }

    static Init init(String apId, String cpId, String apiKey) throws Exception {
        // Before init, so the SDK's fetches go to the stub server.
        StartRun.pointSettingsAtStubs();
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, which reads the SIM for its tariffs and country.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("62130");
        // Zeroed so times kept from an earlier test cannot make this init or the next startPay
        // count as too soon.
        PaySDKManager.lastInitTime = 0;
        PaySDKManager.lastStartPayTime = 0;
        PaySDKManager.getInstance().initialized = false;
        PaySdkManager.getInstance().appContext = null;
        PaySdkManager.getInstance().apIdFallback = null;
        PaySdkManager.getInstance().countryCurrency = null;
        AtomicReference<Init> result = new AtomicReference<>();
        PaySDKManager.getInstance().initAriesPay(app, app.getPackageName(), apId, cpId, apiKey, 2, true, new SupportPayInfoListener() {
            @Override
            public void onSupportPayInfoLoaded(List<SupportPayInfoEntity> infos, boolean virtualMode, CountryCurrencyData country) {
                Init init = new Init();
                init.infos = infos;
                init.virtualMode = virtualMode;
                init.country = country;
                result.set(init);
            }

            @Override
            public void onSupportPayInfoError(int code) {
                Init init = new Init();
                init.error = code;
                result.set(init);
            }
        });
        // Waits for either listener method; if neither fires, the returned value is null and
        // callers fail on it.
        StartRun.until(() -> result.get() != null);
        return result.get();
    }
}
