/*
 * Applies the result of an order-status query to the payment screen. onSuccess first clears the
 * loading dialog and the pull-to-refresh spinner, then switches on the numeric result. Failure
 * codes show the result card with an OK button that returns to the merchant. A pending code either
 * shows a retry button or goes back to the method list, depending on stepStatus. Success shows the
 * result card with an OK button and logs an analytics event; each button's listener keeps a
 * reference to this callback to reach the activity.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;
import android.view.View;

import app.net.http.ObjectCallback;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.OrderStatusRsp;

import okhttp3.Call;

public class OrderStatusCallback extends ObjectCallback<OrderStatusRsp> {
    public final PaymentActivity activity;

    public OrderStatusCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call call, OrderStatusRsp object) {
        // Both spinners are cleared before the null check, so a null body still stops them.
        this.activity.apiViewModel.dismissDialog();
        this.activity.refreshLayout.setRefreshing(false);
        if (object != null) {
            // Results -2 and 0 share the failure path. Any value other than -2, -1, 0 and 1 leaves
            // the screen as it is.
            switch (object.result) {
                case -2:
                case 0:
                    this.activity.payMethodCard.setVisibility(View.GONE);
                    this.activity.payResultCard.setVisibility(View.VISIBLE);
                    this.activity.resultHintView.setText("Payment failed, press OK to return to the merchant");
                    this.activity.resultButton.setText("OK");
                    this.activity.resultButton.setOnClickListener(new FailureOkClickListener(this));
                    return;
                case -1:
                    try {
                        // stepStatus arrives as a string, and a non-numeric value falls into the
                        // catch below with no change to the screen. For example, "25" shows the
                        // incomplete message with a retry button, while "10" returns to the method
                        // list.
                        int stepStatus = Integer.parseInt(object.stepStatus);
                        if (stepStatus >= 20) {
                            this.activity.payMethodCard.setVisibility(View.GONE);
                            this.activity.payResultCard.setVisibility(View.VISIBLE);
                            this.activity.resultHintView.setText(R.string.belvavan_payment_incomplete);
                            this.activity.resultButton.setOnClickListener(new RetryClickListener(this));
                            return;
                        }
                        // Below 20 the method card is shown again, and both the balance and the
                        // method list are refetched so the rows reflect current data.
                        this.activity.payResultCard.setVisibility(View.GONE);
                        this.activity.payMethodCard.setVisibility(View.VISIBLE);
                        this.activity.fetchBalance();
                        this.activity.fetchPaymentMethods();
                        return;
                    } catch (NumberFormatException e) {
                        return;
                    }
                // On success the method card is hidden, so the picker cannot be used for a paid order.
                case 1:
                    this.activity.payMethodCard.setVisibility(View.GONE);
                    this.activity.payResultCard.setVisibility(View.VISIBLE);
                    this.activity.resultHintView.setText(R.string.belvavan_payment_succeed);
                    this.activity.resultButton.setText("OK");
                    this.activity.resultButton.setOnClickListener(new SuccessOkClickListener(this));
                    Bundle bundle = new Bundle();
                    bundle.putString("currency", this.activity.currency);
                    bundle.putString("amount", this.activity.amount);
                    this.activity.analytics.logEvent("PAYMENT_SUCCEED", bundle);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onError(Call call, int code, String message) {
        // Errors only stop the spinners. After onNetworkAvailable both cards are still hidden at
        // this point, so a failed first query leaves neither card visible.
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.apiViewModel.dismissDialog();
    }
}
