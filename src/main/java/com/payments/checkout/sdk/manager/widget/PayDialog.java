package com.payments.checkout.sdk.manager.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The pay-flow dialog that DialogFactory fills with its layout and sizes to the screen.
 */
public class PayDialog extends Dialog {
    /**
     * Only passes the theme on. DialogFactory supplies the layout and the size.
     */
    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
