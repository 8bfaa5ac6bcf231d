package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvavan.pay.R;
import com.belvavan.pay.StartRun;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.view.ShopPayItem;

import app.pay.helper.Constants;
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
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        StartPayEntity pay = StartPayTest.card(cpOrderNum, 1000);
        pay.netPaySp = null;
        recorder.orderNum = PaySDKManager.getInstance().startPay(host, pay, recorder);
        StartRun.idle();
        Intent cashier = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalStoreActivity.class.getName(), cashier.getComponent().getClassName());
        return Robolectric.buildActivity(LocalStoreActivity.class, cashier).setup().get();
    }

    @Test
    public void theCashierListsTheCountryMethodsAndPaysWithThePickedOne() throws Exception {
        PayFlowRecorder recorder = new PayFlowRecorder();
        LocalStoreActivity store = openCashier(Robolectric.buildActivity(Activity.class).setup().get(), "cp-order-store", recorder);
        String orderNum = recorder.orderNum;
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

    @Test
    public void leavingTheCashierReportsTheChosenCancelReason() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocalStoreActivity store = openCashier(host, "cp-order-cancel", new PayFlowRecorder());
        store.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();

        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.list);
        int position = 0;
        while (((ReasonResponse.ReasonEntry) list.getAdapter().getItem(position)).notNull) {
            position++;
        }
        int reasonNo = ((ReasonResponse.ReasonEntry) list.getAdapter().getItem(position)).reasonNo;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        reasons.findViewById(R.id.submit).performClick();

        assertTrue(store.isFinishing());
        assertEquals(reasonNo, Constants.logLevel);
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(114, result.getIntExtra("payResult", -1));
    }
}
