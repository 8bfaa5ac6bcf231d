/*
 * Closes the activity's name-error dialog on either callback; onSaveClickBody assigns that dialog
 * to the field before showing it, so the field is set when these run.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import app.net.callback.Resettable;

public class NameErrorDialogListener implements Resettable {
    private final SetProfileActivity activity;

    public NameErrorDialogListener(SetProfileActivity activity) {
        this.activity = activity;
    }


    @Override
    public void reset() {
        SetProfileActivity.getNameErrorDialog(activity).dismiss();
    }

    @Override
    public void close() {
        SetProfileActivity.getNameErrorDialog(activity).dismiss();
    }
}
