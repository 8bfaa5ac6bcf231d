/*
 * Fills in the birthday picker's custom layout: given the inflated view, it hooks the cancel and
 * ok text views to listeners that dismiss the picker or confirm its selection.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import com.transsion.paynicorn.paysdk.account.R;

public class PickerLayoutListener implements CustomListener {
    /**
     * Public so the cancel and confirm listeners can reach the activity's picker.
     */
    public final SetProfileActivity activity;

    public PickerLayoutListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        final TextView tvCancel = (TextView) v.findViewById(R.id.pay_btn_time_cancle);
        final TextView tvSubmit = (TextView) v.findViewById(R.id.pay_btn_time_ok);
        tvCancel.setOnClickListener(new PickerCancelClickListener(this));
        tvSubmit.setOnClickListener(new PickerConfirmClickListener(this));
    }
}
