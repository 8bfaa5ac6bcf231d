package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belvavan.pay.R;
import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.view.ShopPayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.checkout.CheckoutConfigServer;

/**
 * C5: a payment that names no method opens the local-store cashier, which lists the country's
 * online methods; picking one places the order and opens its pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Test
    public void theCashierListsTheCountryMethodsAndPaysWithThePickedOne() throws Exception {
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartPayEntity pay = StartPayTest.card("cp-order-store", 1000);
        pay.netPaySp = null;
        String orderNum = PaySDKManager.getInstance().startPay(host, pay, new PayFlowRecorder());
        StartRun.idle();
        Intent cashier = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalStoreActivity.class.getName(), cashier.getComponent().getClassName());

        LocalStoreActivity store = Robolectric.buildActivity(LocalStoreActivity.class, cashier).setup().get();
        ViewGroup list = store.findViewById(R.id.paysdkShopList);
        ShopPayItem card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ShopPayItem) {
                card = (ShopPayItem) list.getChildAt(i);
            }
        }
        assertNotNull("the country's card method is listed", card);
        card.performClick();

        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(orderNum) != null));
        assertEquals("CARD", CheckoutConfigServer.get().order(orderNum).get("payMethod").getAsString());
        boolean[] page = new boolean[1];
        assertTrue(StartRun.until(() -> {
            Intent next = shadowOf(store).getNextStartedActivity();
            page[0] |= next != null && next.getComponent().getClassName().equals(BelvavanWebviewH5.class.getName());
            return page[0];
        }));
    }
}
