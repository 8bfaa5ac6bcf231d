/*
 * Checks the wallet launch from the SDK side. The first test places an order with the wallet as
 * its pay method and waits for an ACTION_VIEW start that carries the transaction number. The
 * second test opens the cashier through LocalStoreTest, removes the wallet package and follows the
 * install prompt to its store link. nextView polls the host's started activities and is
 * package-visible so that other tests can reuse it.
 */
package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.pay.helper.PayLauncher;

import com.belvavan.pay.R;
import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.checkout.CheckoutConfigServer;

/**
 * C9: paying with the wallet method places the order and opens the wallet app on its payment link
 * for that transaction; without the wallet, the cashier's wallet method offers its store link.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletLaunchTest {

    @Test
    public void theWalletOpensOnTheOrdersTransaction() throws Exception {
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartPayEntity pay = StartPayTest.card("cp-order-wallet", 1000);
        // Switching netPaySp from CARD to PAYNICORNPAY selects the wallet method instead of the
        // card page.
        pay.netPaySp = "PAYNICORNPAY";

        // A fresh recorder is passed because this test checks no callback events.
        String orderNum = PaySDKManager.getInstance().startPay(host, pay, new PayFlowRecorder());

        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(orderNum) != null));
        // The txnNum is read only after the order exists, because the wallet link has to carry
        // that same number.
        String txnNum = CheckoutConfigServer.get().order(orderNum).get("txnNum").getAsString();
        // The expected link is the wallet's payment URI with the server's txnNum as its txnid
        // query parameter.
        assertEquals(Uri.parse("belvavan://com.belvavan.pay/payment?txnid=" + txnNum), nextView(host).getData());
    }

    /** The next link this activity opens (an ACTION_VIEW start), waiting for it. */
    static Intent nextView(Activity from) throws InterruptedException {
        Intent[] view = new Intent[1];
        assertTrue(StartRun.until(() -> {
            // Each poll consumes one started activity and skips any that is not ACTION_VIEW, so
            // earlier non-link starts are passed over.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                view[0] = next;
            }
            return view[0] != null;
        }));
        return view[0];
    }

    @Test
    public void withoutTheWalletTheInstallPromptOpensItsStoreLink() throws Exception {
        // openCashier starts the SDK's own cashier screen from a fresh host for a new order.
        LocalStoreActivity store = LocalStoreTest.openCashier(Robolectric.buildActivity(Activity.class).setup().get(),
                "cp-order-no-wallet", new PayFlowRecorder());
        shadowOf(store.getPackageManager()).removePackage("com.belvavan.pay"); // the wallet is not on this device
        // The row is found by the wallet method's label and tapped after the package is removed,
        // so the launcher sees no wallet installed.
        LocalStoreTest.row(store, store.getString(R.string.paysdk_belvavan_pay)).performClick();

        // The prompt is read from the static PayLauncher.updateDialog field, so the check fails if
        // no dialog was created or it was dismissed.
        assertTrue("the install prompt shows", PayLauncher.updateDialog != null && PayLauncher.updateDialog.isShowing());
        assertEquals(store.getString(R.string.dialog_download, "Belvavan Pay"), PayLauncher.updateDialog.contentView.getText().toString());
        // Confirming the prompt is what starts the store link checked below.
        PayLauncher.updateDialog.findViewById(R.id.tv_ok).performClick();
        Intent install = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The store link names the wallet's package in its id query parameter.
        assertEquals("com.belvavan.pay", install.getData().getQueryParameter("id"));
    }
}
