/*
 * Handles the server reply to a top-up request sent from TopupActivity, reaching that activity
 * through the listener that created this callback. Both success and error first close the loading
 * dialog the listener opened. A reply passing both codes opens a payflow deep link for the
 * returned transaction, logs a TOPUP analytics event and may finish the activity; other non-null
 * replies show the server message.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.TopUpRsp;

import okhttp3.Call;

public class TopUpCallback extends ObjectCallback<TopUpRsp> {

    public final TopUpRequestClickListener clickListener;

    public TopUpCallback(TopUpRequestClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSuccess(Call call, TopUpRsp rsp) {
        clickListener.activity.viewModel.dismissDialog();
        // Both responseCode "200" and code "0000" must match; a null reply only closes the dialog,
        // with no message shown.
        if (rsp != null && "200".equals(rsp.responseCode)) {
            if ("0000".equals(rsp.code)) {//0000 is success.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("payflow://" + clickListener.activity.getPackageName() + "/payment?txnid=" + rsp.txnId);
                intent.setData(data);
                clickListener.activity.startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString("currency", clickListener.activity.currency);
                bundle.putString("amount", clickListener.activity.amount);
                clickListener.activity.analytics.logEvent("TOPUP", bundle);
                // exitAfterPay decides whether the activity closes once the payment screen is
                // launched.
                if (clickListener.activity.exitAfterPay) {
                    clickListener.activity.finish();
                }
            } else {
                ToastUtils.showToast(clickListener.activity, rsp.responseMessage);
            }
        } else if (rsp != null) {
            ToastUtils.showToast(clickListener.activity, rsp.responseMessage);
        }
    }

    @Override
    public void onError(Call call, int errorCode, String message) {
        // Network or parse errors close the dialog without showing any message.
        clickListener.activity.viewModel.dismissDialog();
    }


}
