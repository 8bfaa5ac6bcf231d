/*
 * Follows one order through queryOrderStatus. startPay places it, and the test waits until the
 * checkout stub has it. The order is queried while unpaid, the Pay action is posted to the
 * server's H5 page, and the order is queried again once paid. An order number the server never saw
 * is queried as well. query turns each listener callback into a short string, so one assertion
 * covers both the outcome and its detail.
 */
package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.OrderResultEntity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paysdk.core.callback.OrderResultListener;
import server.checkout.CheckoutConfigServer;

/**
 * C6: queryOrderStatus tells a host app the state of the order the SDK placed: unpaid until the
 * user pays on its H5 page, then paid; an order the server never saw is reported as pending with
 * the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryTest {

    /**
     * Returns "success " plus txnType, "pending " plus the server code, "fail" or "cancel". If no
     * callback arrives it returns null, because the result of until is not checked here.
     */
    static String query(String orderNum) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        PaySDKManager.getInstance().queryOrderStatus(orderNum, PaySdkRun.API_KEY, PaySdkRun.CP_ID, PaySdkRun.AP_ID, new OrderResultListener() {
            @Override
            public void onOrderSuccess(OrderResultEntity order) {
                answer.set("success " + order.txnType);
            }

            @Override
            public void onOrderPending(OrderResultEntity order, String code, String message) {
                answer.set("pending " + code);
            }

            @Override
            public void onOrderFail(OrderResultEntity order) {
                answer.set("fail");
            }

            @Override
            public void onOrderCancel(OrderResultEntity order) {
                answer.set("cancel");
            }
        }, false, false);
        StartRun.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void theQueryFollowsTheOrderFromUnpaidToPaid() throws Exception {
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String orderNum = PaySDKManager.getInstance().startPay(host, StartPayTest.card("cp-order-q", 1000), new PayFlowRecorder());
        // startPay returns before the order reaches the server, so the test waits until the stub
        // has recorded it.
        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(orderNum) != null));

        // While unpaid, the order is reported through onOrderFail, not onOrderPending.
        assertEquals("fail", query(orderNum));
        // The H5 page is addressed by the server's txnNum, read from the stored order, not by the
        // SDK's order number.
        payOnThePage(CheckoutConfigServer.get().order(orderNum).get("txnNum").getAsString());
        assertEquals("success PAYMENT", query(orderNum));
        // An order unknown to the server comes back pending with the server's code 4004.
        assertEquals("pending 4004", query("no-such-order"));
    }

    /** The user's part on the H5 pay page: press Pay. */
    private static void payOnThePage(String txnNum) throws Exception {
        // POSTs the form body action=pay to /h5/pay/{txnNum} on the stub's base URL.
        HttpURLConnection page = (HttpURLConnection) new URL(CheckoutConfigServer.get().baseUrl() + "/h5/pay/" + txnNum).openConnection();
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write("action=pay".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request, so a non-200 answer fails the test before the second
        // query.
        assertEquals(200, page.getResponseCode());
    }
}
