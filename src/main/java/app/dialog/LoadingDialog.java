/*
 * Shows a message on a progress layout with no buttons and no listener, so the caller must dismiss
 * it when the work ends.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.belvavan.gamelab.R;

public class LoadingDialog extends AlertDialog {
    public String message = null;

    public Context context = null;
    public TextView messageView = null;

    public LoadingDialog(Context context, String message) {
        super(context);

        this.context = context;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Only outside touches are blocked; setCancelable is not called, so the back key can still
        // cancel it.
        this.setCanceledOnTouchOutside(false);

        this.messageView = (TextView) findViewById(R.id.tv_content);
        this.messageView.setText(this.message);
    }
}
