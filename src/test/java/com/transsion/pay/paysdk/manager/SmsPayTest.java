package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.belvavan.pay.StartRun;
import com.google.gson.JsonObject;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.checkout.CheckoutConfigServer;

/**
 * C4: SMS carrier billing for the SIM's operator: the SDK places the order, opens the SMS app with
 * the tariff's keyword to its short code, sees the message sent (not one received) and reports it
 * to the server; the order stays unpaid until the operator bills it. The 100 tariff allows two
 * sends a day (101 after).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {

    /**
     * An SMS-mode payment for NG; no method or description is set.
     */
    private static StartPayEntity sms(String orderNum, double amount) {
        StartPayEntity pay = new StartPayEntity();
        pay.orderNum = orderNum;
        pay.amount = amount;
        pay.currency = "";
        pay.countryCode = "NG";
        pay.payMode = StartPayEntity.PAY_MODE_SMS;
        return pay;
    }

    /** Starts an SMS payment and, when the SMS app opens, sends the message as the user would. */
    private static PayFlowRecorder pay(Activity host, String cpOrderNum) throws Exception {
        // Zeroed on every pay so back-to-back payments are not refused as a second tap within 1.5
        // s.
        PaySDKManager.lastStartPayTime = 0;
        PayFlowRecorder callback = new PayFlowRecorder();
        callback.orderNum = PaySDKManager.getInstance().startPay(host, sms(cpOrderNum, 100), callback);
        Intent[] smsApp = new Intent[1];
        // Drains every started intent, keeping the SENDTO one; a toast also ends the wait, since a
        // refusal shows as one.
        StartRun.until(() -> {
            for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_SENDTO.equals(started.getAction())) {
                    smsApp[0] = started;
                }
            }
            return smsApp[0] != null || ShadowToast.getLatestToast() != null;
        });
        // On a refusal only the toast came and there is nothing to send.
        if (smsApp[0] != null) {
            assertEquals(null, ShadowToast.getLatestToast());
            assertEquals(Uri.parse("smsto:32123"), smsApp[0].getData());
            // The tariff's keyword, then a space and more text.
            assertTrue(smsApp[0].getStringExtra("sms_body").startsWith("PAY100 "));
            // a message that arrives meanwhile is not the billing SMS
            smsChange(host, "content://sms/inbox/2", Telephony.Sms.MESSAGE_TYPE_INBOX, "5550100");
            StartRun.idle();
            // Nothing started: the inbox message did not count as the billing SMS.
            assertNull(shadowOf(host).getNextStartedActivity());
            // The sent message to the short code is what completes the payment.
            smsChange(host, "content://sms/sent/1", Telephony.Sms.MESSAGE_TYPE_SENT, "32123");
            // the SDK takes the sent message as done and shows its result screen
            boolean[] resultScreen = new boolean[1];
            assertTrue(StartRun.until(() -> {
                Intent next = shadowOf(host).getNextStartedActivity();
                resultScreen[0] |= next != null && next.getComponent().getClassName().equals(PayResultActivity.class.getName());
                return resultScreen[0];
            }));
        }
        return callback;
    }

    /** The SMS store gains one message, of the given type and address. */
    private static void smsChange(Activity host, String uri, int type, String address) {
        // One row holding only a type and an address; notifyChange then tells the observers on
        // that URI.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(Telephony.Sms.TYPE, Telephony.Sms.ADDRESS));
        row.setResults(new Object[][]{{type, address}});
        shadowOf(host.getContentResolver()).setCursor(Uri.parse(uri), row);
        host.getContentResolver().notifyChange(Uri.parse(uri), null);
    }

    @Test
    public void anSmsPaymentIsSentAndReportedThenTheDailyLimitStopsIt() throws Exception {
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a host app on a phone without the wallet app (with it, LocalStoreActivity takes the payment)
        shadowOf(host.getPackageManager()).removePackage("com.belvavan.pay");

        PayFlowRecorder first = pay(host, "sms-order-1");
        String orderNum = first.orderNum;
        // The report reaches the server after the result screen; smsStatus 1 for the sent message,
        // while status stays -1 until the operator bills.
        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(orderNum).has("smsReport")));
        JsonObject order = CheckoutConfigServer.get().order(orderNum);
        assertEquals(1, order.getAsJsonObject("smsReport").get("smsStatus").getAsInt());
        assertEquals(-1, order.get("status").getAsInt());

        // The second pay uses the last of the 100 tariff's two sends a day; the third opens no SMS
        // app.
        pay(host, "sms-order-2");
        pay(host, "sms-order-3");
        // 101: no SMS app this time, the SDK tells the user why
        assertEquals("Payment times exceed the daily or monthly limit", ShadowToast.getTextOfLatestToast());
    }
}
