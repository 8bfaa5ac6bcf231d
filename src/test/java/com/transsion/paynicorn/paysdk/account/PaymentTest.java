/*
 * Checks paying a merchant's order from the wallet balance, opened from a payment link for a
 * signed-in account. ORD-1001 fits the balance, so the button pays and asks for the password;
 * ORD-1002 does not fit, so the button starts top-up for the shortfall. balanceButton waits for
 * the button to be shown before either test uses it.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.belvavan.pay.StartRun;
import com.transsion.paynicorn.paysdk.account.activity.PaymentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: a merchant's payment link is paid from the balance with the password; a shortfall offers a top-up. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    /**
     * Waits until the button exists and is shown, since it appears only after the order loads.
     */
    private static Button balanceButton(PaymentActivity payment) throws InterruptedException {
        assertTrue(until(() -> payment.findViewById(R.id.btn_balance) != null && payment.findViewById(R.id.btn_balance).isShown()));
        return payment.findViewById(R.id.btn_balance);
    }

    @Test
    public void orderIsPaidFromTheBalance() throws Exception {
        WalletRun.signIn("google-id-token-payment");
        // The txnid in the link selects which server order is paid.
        PaymentActivity payment = WalletRun.openLink("belvavan://com.belvavan.pay/payment?txnid=ORD-1001");
        // The merchant name and amount from the server must show before paying.
        assertTrue(until(() -> texts(payment).contains("Corner Market") && texts(payment).contains("NGN 30")));
        Button pay = balanceButton(payment);
        // Its label shows that the balance covers the order.
        assertEquals(payment.getString(R.string.belvavan_pay_with_balance), pay.getText().toString());
        pay.performClick();
        // The password dialog opens on the tap and takes the test account's password.
        WalletRun.typePassword(StartRun.PASSWORD);
        assertTrue(until(() -> texts(payment).contains(payment.getString(R.string.belvavan_payment_succeed))));
    }

    @Test
    public void shortfallOpensTopUpForTheMissingAmount() throws Exception {
        WalletRun.signIn("google-id-token-payment");
        PaymentActivity payment = WalletRun.openLink("belvavan://com.belvavan.pay/payment?txnid=ORD-1002");
        Button pay = balanceButton(payment);
        // For ORD-1002 the label offers a top-up first.
        assertEquals(payment.getString(R.string.top_up_and_pay), pay.getText().toString());
        pay.performClick();
        // Tapping starts the top-up link rather than paying.
        Intent topUp = shadowOf(payment).getNextStartedActivity();
        // 800 to pay, 100 (or 70 after the other test's payment) in the wallet
        assertTrue(topUp.getData().toString(), topUp.getData().toString().matches(
                "belvavan://com.belvavan.pay/topup\\?exit=true&currency=NGN&amount=(700|730)"));
    }
}
