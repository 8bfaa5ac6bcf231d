/*
 * Converts one USD price with convertUsdPricesToLocalAsync for a SIM in Nigeria. It checks that
 * the result carries the product id, NG, NGN and the local price. The test does not call
 * PaySdkRun.init, so the stubs are set once for the class before any test runs.
 */
package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.ConvertPriceInfo;
import com.transsion.pay.paysdk.manager.entity.CurrencyConvertResultEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C7: USD prices come back in the SIM country's currency at the checkout server's USD rate. */
@RunWith(RobolectricTestRunner.class)
public class PriceConversionTest {

    @BeforeClass
    public static void stubs() throws Exception {
        // Points the SDK's settings at the stub servers once, before the first test of this class.
        StartRun.pointSettingsAtStubs();
    }

    @Test
    public void usdPriceIsConvertedToTheSimCountryCurrency() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MCC 621 in the operator 62130 is Nigeria, the country the conversion targets.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("62130");
        ConvertPriceInfo price = new ConvertPriceInfo();
        price.productId = "coins-100";
        price.usdPrice = 2;
        AtomicReference<List<CurrencyConvertResultEntity>> result = new AtomicReference<>();

        // The callback is result::set, so a null list would look the same as no answer and the
        // wait would time out.
        PaySDKManager.getInstance().convertUsdPricesToLocalAsync(app, Collections.singletonList(price), result::set);

        assertTrue(StartRun.until(() -> result.get() != null));
        CurrencyConvertResultEntity converted = result.get().get(0);
        // One price in gives one result, read at index 0 and matched back by productId.
        assertEquals("coins-100", converted.productId);
        assertEquals("NG", converted.toCountryCode);
        assertEquals("NGN", converted.toCurrency);
        // 2 USD x 1520.5 (checkout-data.json), rounded to hundreds for a rate above 1000
        assertEquals(3000.0, converted.toPrice, 0.0);
    }
}
