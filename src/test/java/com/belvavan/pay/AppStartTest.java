/*
 * Verifies the app's whole start under Robolectric. It waits until the stored preferences hold the
 * rate, the country info and the common config fetched during start. It then checks the session's
 * country data, the parsed USD-to-USD rate, the common config's service URL, a registered router
 * path and the version reported by the ISDKConfig proxy.
 */
package com.belvavan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cloud.tmc.kernel.intf.ISDKConfig;
import com.transsion.pay.mrouter.MRouter;
import com.transsion.pay.paysdk.manager.entity.RateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.ProxyFactory;
import app.config2.SessionManager;
import app.support.CommonConfigHolder;
import app.support.PrefsHelper;

/**
 * A1: the Application from the manifest runs its whole start, and the pay manager's fetch loads
 * the country, currency, rate and common config from the checkout server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartFetchesCountryCurrencyRateAndCommonConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the manifest's Application, a subclass of App, so the start under
        // test is the app's own.
        assertTrue(app instanceof App);
        // The fetches answer from background HTTP calls, so StartRun.until keeps idling the main
        // looper until all three keys are non-empty. Its result is not checked, so a timeout shows
        // up in the asserts below.
        StartRun.until(() -> !PrefsHelper.getPref(app, "BELVAVAN_DATA_RATE_DATA_USD_USD", "").isEmpty()
                && !PrefsHelper.getPref(app, "BELVAVAN_DATA_TAG_COUNTRY_INFO", "").isEmpty()
                && !PrefsHelper.getPref(app, "BELVAVAN_DATA_TAG_COMMON_CONFIG", "").isEmpty());
        assertNotNull(SessionManager.getInstance().countryData);
        assertEquals("USD", SessionManager.getInstance().countryData.currency);
        assertTrue(PrefsHelper.getPref(app, "BELVAVAN_DATA_TAG_COUNTRY_INFO", "").contains("\"NG\""));
        // The stored rate is JSON read by RateData.jsonToRate. USD to USD must give exactly 1.0,
        // hence a delta of 0.
        assertEquals(1.0, RateData.jsonToRate(PrefsHelper.getPref(app, "BELVAVAN_DATA_RATE_DATA_USD_USD", "")).rate, 0);
        assertTrue(CommonConfigHolder.serviceTel.endsWith("/userAgreement"));
        // The route table must already hold /pay/sms, so route registration belongs to the same
        // start.
        assertTrue(MRouter.getInstance().getRoutes().containsKey("/pay/sms"));
        assertEquals("1.0.1.28", ProxyFactory.get(ISDKConfig.class).getAppVersion());
    }
}
