/*
 * Checks the transaction history against the stub server: it lists only this month's entries, and
 * the type filter narrows them. Home's Transactions entry opens TransactionActivity through
 * WalletRun.follow, the rows load asynchronously, and the filter dialog reloads the list. Each
 * row's text is the type label, a dash and the other party.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.TransactionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B7: the transaction history shows this month's movements, and the type filter narrows them. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void historyOfTheMonthFilteredByType() throws Exception {
        // This token's account has a payment, a transfer and an older payment on the server.
        WalletRun.signIn("google-id-token-transactions");
        MainActivity home = WalletRun.openWalletHome();
        WalletRun.clickText(home.getWindow().getDecorView(), home.getString(R.string.belvavan_pay_transactions));
        TransactionActivity history = follow(home, TransactionActivity.class);
        // Row texts join the localized type label and the other party with "-", for example the
        // payment label followed by -Corner Market.
        String payment = history.getString(R.string.belvavan_pay_payment) + "-Corner Market";
        String transfer = history.getString(R.string.belvavan_pay_transfer) + "-Fiona Friend";
        // Both of this month's rows must load before anything else is checked.
        assertTrue(until(() -> texts(history).contains(payment) && texts(history).contains(transfer)));
        // last month's payment is not in this month's list
        assertFalse(texts(history).contains(history.getString(R.string.belvavan_pay_payment) + "-Budget Book"));

        // tv_screen opens the filter dialog, which is taken as the latest dialog.
        history.findViewById(R.id.tv_screen).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // btn_passon selects the type that the next check shows keeps transfers and drops
        // payments.
        filter.findViewById(R.id.btn_passon).performClick();
        // Confirming applies the filter, and the list reloads from the server.
        filter.findViewById(R.id.tv_button).performClick();
        assertTrue(until(() -> texts(history).contains(transfer) && !texts(history).contains(payment)));
    }
}
