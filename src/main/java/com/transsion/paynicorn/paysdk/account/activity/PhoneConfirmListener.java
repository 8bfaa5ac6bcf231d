/*
 * Handles the buttons of AddPhoneActivity's invalid-number prompt. Confirming dismisses it and
 * starts ConfirmPhoneActivity under request 670 with the activity's country code, read at click
 * time, and the stored number. Closing only dismisses it.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;

import app.net.callback.Resettable;

public class PhoneConfirmListener implements Resettable {

    private final String phone;
    private final AddPhoneActivity activity;

    public PhoneConfirmListener(AddPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void reset() {
        AddPhoneActivity.getPromptDialog(activity).dismiss();
        Intent intent = new Intent(activity, ConfirmPhoneActivity.class);
        intent.putExtra("pcc", AddPhoneActivity.getCountryCode(activity));
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, 670);
    }

    @Override
    public void close() {
        AddPhoneActivity.getPromptDialog(activity).dismiss();
    }
}
