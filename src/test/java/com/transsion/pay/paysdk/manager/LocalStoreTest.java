/*
 * Drives the local-store cashier under Robolectric against the checkout config stub server.
 * openCashier resets the common config, initializes the SDK with a merchant key, starts a payment
 * that names no method and builds the cashier from the intent that payment started; other test
 * classes reuse it. The tests then read the cashier's pay rows, pick one and check both the order
 * the server recorded and the screen that was started. One test instead leaves the cashier through
 * the cancel-reason dialog and checks the result screen.
 */
package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.pay.R;
import com.belvavan.pay.StartRun;
import com.google.gson.JsonObject;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.view.ShopPayItem;

import app.pay.helper.Constants;
import app.pay.helper.PayLauncher;
import currency.country.PaySdkManager;
import network.response.ReasonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.checkout.CheckoutConfigServer;

/**
 * C5: a payment that names no method opens the local-store cashier, which lists the country's
 * online methods; picking one places the order and opens its pay page; leaving it asks for a
 * cancel reason and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /** A payment that names no method, started from the host screen: the cashier it opens. */
    static LocalStoreActivity openCashier(Activity host, String cpOrderNum, PayFlowRecorder recorder) throws Exception {
        // Pays 1000 by card with the default key, using the overload below.
        return openCashier(host, PaySdkRun.API_KEY, StartPayTest.card(cpOrderNum, 1000), recorder);
    }

    /** The same, for this payment of a merchant with this app key, once its common config is in. */
    static LocalStoreActivity openCashier(Activity host, String apiKey, StartPayEntity pay, PayFlowRecorder recorder) throws Exception {
        PayLauncher.applyCommonConfig(null); // what an earlier test's config left
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, apiKey);
        // Waits until the config has loaded, seen as the advertise URL being set.
        StartRun.until(() -> PayLauncher.advertiseUrl != null);
        // Clearing the net pay method is what makes the payment name no method, so that the
        // cashier opens.
        pay.netPaySp = null;
        // Keeps the order number the SDK returns in the recorder for later lookups on the server.
        recorder.orderNum = PaySDKManager.getInstance().startPay(host, pay, recorder);
        StartRun.idle();
        Intent cashier = shadowOf(host).getNextStartedActivity();
        // The first activity the host starts must be the cashier; anything else fails here.
        assertEquals(LocalStoreActivity.class.getName(), cashier.getComponent().getClassName());
        return Robolectric.buildActivity(LocalStoreActivity.class, cashier).setup().get();
    }

    @Test
    public void theCashierListsTheCountryMethodsAndPaysWithThePickedOne() throws Exception {
        PayFlowRecorder recorder = new PayFlowRecorder();
        LocalStoreActivity store = openCashier(Robolectric.buildActivity(Activity.class).setup().get(), "cp-order-store", recorder);
        String orderNum = recorder.orderNum;
        String fullPrice = walletRowAmount(store);
        assertTrue(fullPrice, fullPrice.endsWith(" = 1,000 NGN")); // this merchant has no discount
        ViewGroup list = store.findViewById(R.id.paysdkShopList);
        ShopPayItem card = null;
        // Keeps the last pay row in the list, not the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ShopPayItem) {
                card = (ShopPayItem) list.getChildAt(i);
            }
        }
        assertNotNull("the country's card method is listed", card);
        card.performClick();

        // Clicking the row places the order; the server's record is polled until it appears.
        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(orderNum) != null));
        assertEquals("CARD", CheckoutConfigServer.get().order(orderNum).get("payMethod").getAsString());
        boolean[] page = new boolean[1];
        // Each poll takes one started intent, so the flag stays set once the web page intent has
        // been seen.
        assertTrue(StartRun.until(() -> {
            Intent next = shadowOf(store).getNextStartedActivity();
            page[0] |= next != null && next.getComponent().getClassName().equals(BelvavanWebviewH5.class.getName());
            return page[0];
        }));
    }

    /** The amount the cashier's own wallet row asks, once it is converted. */
    private static String walletRowAmount(LocalStoreActivity store) throws Exception {
        ShopPayItem wallet = row(store, store.getString(R.string.paysdk_belvavan_pay));
        assertNotNull("the wallet row is listed", wallet);
        // The amount is filled in asynchronously after conversion, so it is polled until it is
        // non-empty.
        StartRun.until(() -> wallet.amountView.getText().length() > 0);
        return wallet.amountView.getText().toString();
    }

    @Test
    public void aDiscountedMerchantsCashierAsksTheDiscountedAmount() throws Exception {
        // The discount key's merchant asks 900 NGN for the same 1000, against 1,000 NGN without
        // the discount.
        String amount = walletRowAmount(openCashier(Robolectric.buildActivity(Activity.class).setup().get(),
                "key-discount", StartPayTest.card("cp-order-discount", 1000), new PayFlowRecorder()));
        assertTrue(amount, amount.endsWith(" = 900 NGN"));
    }

    @Test
    public void anAlternativePayAppIsListedFromItsVersionOnAndPaysThroughItsLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo orbit = new PackageInfo();
        orbit.packageName = "com.orbit.pay";
        orbit.versionCode = 29;
        // At version 29 the app is not listed; reinstalling at version 30 lists it, so 30 is the
        // lowest version listed.
        shadowOf(host.getPackageManager()).installPackage(orbit);
        assertNull("older than its versionNo", row(openCashier(host, PaySdkRun.API_KEY, coins("cp-order-orbit-old"), new PayFlowRecorder()), "Orbit Pay"));

        orbit.versionCode = 30;
        shadowOf(host.getPackageManager()).installPackage(orbit);
        PayFlowRecorder recorder = new PayFlowRecorder();
        LocalStoreActivity store = openCashier(host, PaySdkRun.API_KEY, coins("cp-order-orbit"), recorder);
        assertNotNull("listed by its name at its versionNo", row(store, "Orbit Pay"));
        // Clicking places an order whose integrator is the app's package and starts the app's own
        // payment link with the order's txnNum.
        row(store, "Orbit Pay").performClick();

        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().order(recorder.orderNum) != null));
        JsonObject order = CheckoutConfigServer.get().order(recorder.orderNum);
        assertEquals("com.orbit.pay", order.get("integrator").getAsString());
        assertEquals(Uri.parse("orbitpay://com.orbit.pay/payment?txnid=" + order.get("txnNum").getAsString()),
                WalletLaunchTest.nextView(store).getData());
    }

    /** A price in the game's coins: the cashier hands such an order to the pay app it opened with. */
    private static StartPayEntity coins(String cpOrderNum) {
        StartPayEntity pay = StartPayTest.card(cpOrderNum, 1000);
        // A virtual price in COIN makes the cashier hand the order to the alternative pay app.
        pay.isVirtualCurrency = true;
        pay.currency = "COIN";
        return pay;
    }

    /** The cashier's pay row of this name, or null; a method is listed once. */
    static ShopPayItem row(LocalStoreActivity store, String name) {
        ViewGroup list = store.findViewById(R.id.paysdkShopList);
        ShopPayItem found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches rows by their shown name and fails if two rows share it; returns null when
            // there is none.
            if (list.getChildAt(i) instanceof ShopPayItem && name.equals(((ShopPayItem) list.getChildAt(i)).nameView.getText().toString())) {
                assertNull(name + " listed twice", found);
                found = (ShopPayItem) list.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void leavingTheCashierReportsTheChosenCancelReason() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocalStoreActivity store = openCashier(host, "cp-order-cancel", new PayFlowRecorder());
        store.onBackPressed();
        // Confirming the leave in the first dialog opens the reason list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();

        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.list);
        int position = 0;
        // Finds the first reason whose notNull is false; the list must contain such an entry.
        while (((ReasonResponse.ReasonEntry) list.getAdapter().getItem(position)).notNull) {
            position++;
        }
        int reasonNo = ((ReasonResponse.ReasonEntry) list.getAdapter().getItem(position)).reasonNo;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        reasons.findViewById(R.id.submit).performClick();

        assertTrue(store.isFinishing());
        // The submitted reason number ends up in Constants.logLevel.
        assertEquals(reasonNo, Constants.logLevel);
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The host is then sent the pay result screen, whose payResult extra must be 114.
        assertEquals(114, result.getIntExtra("payResult", -1));

        // with no country price cached, the gift amount shows once its conversion answers
        PaySdkManager.getInstance().countryCurrency = null;
        // Built from the same result intent the host received.
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        TextView local = screen.findViewById(R.id.tv_local_money);
        assertTrue(StartRun.until(() -> local.getText().toString().startsWith("NGN")));
    }
}
