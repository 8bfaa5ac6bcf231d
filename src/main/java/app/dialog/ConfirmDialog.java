/*
 * Shows a modal message with a confirm button and an optional cancel button, and leaves what each
 * button does to a subclass. The constructors only store the texts. The views are looked up and
 * filled in onCreate, which runs when the dialog is first shown, so the view fields stay null
 * until then. Both buttons route through onClick, which tells them apart by view id and calls
 * onConfirm or cancel.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvavan.gamelab.R;

public abstract class ConfirmDialog extends AlertDialog implements View.OnClickListener {
    public String message = null;
    public String confirmText = null;
    public String cancelText = null;

    public Context context = null;
    public TextView messageView = null, confirmButton = null, cancelButton = null;

    /**
     * In this two-text form cancelText stays null, so onCreate hides the cancel button.
     */
    public ConfirmDialog(Context context, String message, String confirmText) {
        super(context);

        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
    }

    public ConfirmDialog(Context context, String message, String confirmText, String cancelText) {
        super(context);

        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public abstract void onConfirm();

    /**
     * Redeclared abstract so every subclass must supply it; the cancel button calls it directly.
     */
    @Override
    public abstract void cancel();

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so closing it is up to onConfirm or cancel.
        if (v.getId() == R.id.tv_cancel) {
            //from cancel button
            cancel();
        } else if (v.getId() == R.id.tv_ok) {
            //from ok button
            onConfirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common);

        // A ColorDrawable of 0 is fully transparent, so the layout's own background shows instead
        // of the default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.setCanceledOnTouchOutside(false);

        this.messageView = (TextView) findViewById(R.id.tv_content);
        this.confirmButton = (TextView) findViewById(R.id.tv_ok);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);

        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        this.messageView.setText(this.message);
        this.confirmButton.setText(this.confirmText);
        // without a cancel text the dialog shows only the confirm button
        if (this.cancelText == null) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setText(this.cancelText);
        }
    }
}
