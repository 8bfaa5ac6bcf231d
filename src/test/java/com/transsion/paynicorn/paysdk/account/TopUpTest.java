/*
 * Checks that a top-up link opens TopupActivity, which loads the backend's amounts for the
 * currency. Picking 500 and pressing top-up creates an order on the server and starts a payment
 * link carrying the order's transaction id. That link is then opened as another app would open it,
 * and the payment page must show the order.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.transsion.paynicorn.paysdk.account.activity.PaymentActivity;
import com.transsion.paynicorn.paysdk.account.activity.TopupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: a top-up link creates a top-up order at the backend and opens its payment page. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void topUpOpensThePaymentOfTheNewOrder() throws Exception {
        WalletRun.signIn("google-id-token-topup");
        // The link's amount does not matter here: the page offers the backend's own amounts, which
        // are checked next.
        TopupActivity topUp = WalletRun.openLink("belvavan://com.belvavan.pay/topup?currency=NGN&amount=100");
        // the backend's amounts for NGN
        assertTrue(until(() -> texts(topUp).contains("NGN 500")));
        // Selects the 500 option before paying.
        WalletRun.clickText(topUp.getWindow().getDecorView(), "NGN 500");
        // Clears earlier starts, so that the peek below sees only the start caused by the top-up
        // button.
        shadowOf(topUp).clearNextStartedActivities();
        topUp.findViewById(R.id.btn_topup).performClick();
        // Order creation is a server call, so the payment screen starts only after it answers.
        assertTrue(until(() -> shadowOf(topUp).peekNextStartedActivity() != null));
        Intent next = shadowOf(topUp).getNextStartedActivity();
        // The failure message prints the intent; the data must be a payment link whose transaction
        // id starts with T.
        assertTrue(next.toString(), next.getData() != null && next.getData().toString().startsWith("payflow://com.belvavan.pay/payment?txnid=T"));
        // openLink resolves the link through the manifest, so this also checks that
        // PaymentActivity takes it.
        PaymentActivity payment = WalletRun.openLink(next.getData().toString());
        assertTrue(until(() -> texts(payment).contains("Wallet top-up") && texts(payment).contains("NGN 500")));
    }
}
