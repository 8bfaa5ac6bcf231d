/*
 * Runs PaySdkRun.init against the stub server with the SIM operator 62130 and checks the result:
 * no error, country NG with currency NGN, online methods on, and a first tariff entry for MCC 621
 * and MNC 30 with prices 100.0 and 200.0. A blank merchant id must instead end with error 104.
 */
package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.transsion.pay.paysdk.manager.entity.PriceEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1: a host app initialises the pay SDK and gets its SIM's SMS tariffs and its country. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkInitTest {

    @Test
    public void initLoadsTheSimTariffsAndTheCountryMethods() throws Exception {
        PaySdkRun.Init init = PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);

        assertNull(init.error);
        assertEquals("NG", init.country.countryCode);
        assertEquals("NGN", init.country.currency);
        assertTrue("the country has online methods", init.virtualMode);
        SupportPayInfoEntity sms = init.infos.get(0);
        // The operator 62130 that PaySdkRun sets splits into MCC 621 and MNC 30.
        assertEquals("621", sms.mcc);
        assertEquals("30", sms.mnc);
        StringBuilder prices = new StringBuilder();
        for (PriceEntity price : sms.priceEntities) {
            // Each price is followed by a space, so the prices 100 and 200 build "100.0 200.0 " as
            // doubles print.
            prices.append(price.price).append(' ');
        }
        assertEquals("100.0 200.0 ", prices.toString());
    }

    @Test
    public void aMissingMerchantIdIsRefusedWith104() throws Exception {
        // A single space as the merchant id counts as missing; error is an Integer, so the
        // expected value is boxed too.
        assertEquals(Integer.valueOf(104), PaySdkRun.init(PaySdkRun.AP_ID, " ", PaySdkRun.API_KEY).error);
    }
}
