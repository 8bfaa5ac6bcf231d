/*
 * Checks how the SDK's startPay entry point handles a host app's payment request, driving it from
 * a Robolectric host activity and checking both the local checkout server and the host's started
 * activities. The card helper builds an online NGN request that each test, and WalletLaunchTest,
 * then adjusts. Results arrive asynchronously, so every check polls with StartRun.until.
 * PaySDKManager is a singleton, so a test sets its init state itself rather than relying on what
 * an earlier test left behind.
 */
package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.checkout.CheckoutConfigServer;

/**
 * C2 and C3: a host app starts a payment; the SDK refuses it before init (118), for an amount no
 * currency no channel takes (107) and for a second tap within 1.5 s (117); an online card payment places the
 * order with the checkout server and opens its H5 pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPayTest {

    /**
     * Builds an online card request in NGN for Nigeria; callers change only the fields they test,
     * such as currency or netPaySp.
     */
    static StartPayEntity card(String orderNum, double amount) {
        StartPayEntity pay = new StartPayEntity();
        pay.orderNum = orderNum;
        pay.amount = amount;
        pay.currency = "NGN";
        pay.countryCode = "NG";
        pay.payMode = StartPayEntity.PAY_MODE_ONLINE;
        pay.netPaySp = "CARD";
        pay.description = "100 coins";
        return pay;
    }

    @Test
    public void onlinePaymentPlacesTheOrderAndOpensItsPayPage() throws Exception {
        // Init must come before startPay, or the request is refused with error 118, as the second
        // test shows.
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowRecorder callback = new PayFlowRecorder();

        // startPay returns the order number the server stores the order under, which is the key
        // for the lookups below.
        String orderNum = PaySDKManager.getInstance().startPay(host, card("cp-order-1", 1000), callback);

        // Order placement is asynchronous, so this polls until the server has the order; the
        // assertTrue fails the test if polling gives up first.
        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(orderNum) != null));
        JsonObject order = CheckoutConfigServer.get().order(orderNum);
        assertEquals(1000, order.get("amount").getAsDouble(), 0);
        // A freshly placed order is stored with status -1.
        assertEquals(-1, order.get("status").getAsInt());
        // the order's answer reaches the app after the server holds the order
        Intent[] page = new Intent[1];
        // Each poll drains every activity the host has started so far, because the H5 page may not
        // be the first one started.
        StartRun.until(() -> {
            for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
                if (started.getComponent().getClassName().equals(BelvavanWebviewH5.class.getName())) {
                    page[0] = started;
                }
            }
            return page[0] != null;
        });
        assertNotNull("the H5 pay page opens", page[0]);
        // The page URL is the server's base URL, then /h5/pay/, then the txnNum the server gave
        // the order.
        assertEquals(CheckoutConfigServer.get().baseUrl() + "/h5/pay/" + order.get("txnNum").getAsString(), page[0].getStringExtra("url"));
    }

    @Test
    public void startPayIsRefusedBeforeInitForNoChannelAndForASecondTap() throws Exception {
        // The singleton may already be initialized by another test in this process, so the flag is
        // cleared directly to reach the not-initialized path.
        PaySDKManager.getInstance().initialized = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayFlowRecorder callback = new PayFlowRecorder();
        PaySDKManager.getInstance().startPay(host, card("cp-order-2", 1000), callback);
        // The refusal reaches the callback asynchronously, so this waits for the first event
        // before comparing.
        StartRun.until(() -> !callback.events.isEmpty());
        assertEquals(Collections.singletonList("error 118"), callback.events);

        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        callback.events.clear();
        // 10 USD is the request no channel takes, so it is refused with 107.
        StartPayEntity dollars = card("cp-order-3", 10);
        dollars.currency = "USD";
        PaySDKManager.getInstance().startPay(host, dollars, callback);
        // Two NGN requests in a row: cp-order-4 is accepted and cp-order-5, coming within 1.5 s of
        // it, is refused with 117.
        PaySDKManager.getInstance().startPay(host, card("cp-order-4", 1000), callback);
        PaySDKManager.getInstance().startPay(host, card("cp-order-5", 1000), callback);
        StartRun.until(() -> callback.events.size() >= 2);
        // Only the first two events are compared, so anything the accepted cp-order-4 reports
        // later does not affect the test.
        assertEquals(Arrays.asList("error 107", "error 117"), callback.events.subList(0, 2));
    }
}
