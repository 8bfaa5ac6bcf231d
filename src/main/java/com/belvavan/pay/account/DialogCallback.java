/*
 * Resettable given to LoginActivity's LINE-install warning dialog. reset dismisses that dialog
 * through getDialog, and close does nothing.
 */
package com.belvavan.pay.account;

import app.net.callback.Resettable;

public class DialogCallback implements Resettable {

    public final LoginActivity activity;

    public DialogCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void close() {
    }

    @Override
    public void reset() {
        LoginActivity.getDialog(activity).dismiss();

    }
}
