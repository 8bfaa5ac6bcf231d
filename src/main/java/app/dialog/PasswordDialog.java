/*
 * Collects a password through a PasswordView and passes it to the subclass once the view reports
 * it complete. The view calls onComplete, which forwards to the abstract onPasswordEntered, and
 * the cancel button calls the abstract cancel. onCreate wires both, focuses the password view and
 * asks it to show the keyboard. It then blocks both outside touches and the back key, so the
 * subclass must close the dialog itself.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvavan.gamelab.R;
import com.belvavan.gamelab.view.PasswordView;

public abstract class PasswordDialog extends AlertDialog implements View.OnClickListener, PasswordView.CompleteListener {
    public String title = null;
    public String cancelText = null;

    public Context context = null;
    public TextView titleView = null, cancelButton = null;
    public PasswordView passwordView = null;

    public PasswordDialog(Context context, String title, String cancelText) {
        super(context);

        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
    }

    public abstract void onPasswordEntered(String password);

    @Override
    public abstract void cancel();

    @Override
    public void onComplete(String password) {
        // Runs each time the view reports completion; the dialog stays open unless
        // onPasswordEntered dismisses it.
        onPasswordEntered(password);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            //from cancel button
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_password);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.setCanceledOnTouchOutside(false);

        this.titleView = (TextView) findViewById(R.id.tv_content);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.passwordView = (PasswordView) findViewById(R.id.et_pw);

        this.titleView.setText(this.title);

        this.cancelButton.setOnClickListener(this);
        // cancelText is shown as given; unlike ConfirmDialog, a null text does not hide the
        // button.
        this.cancelButton.setText(this.cancelText);

        this.passwordView.setCompleteListener(this);

        this.passwordView.requestFocus();
        this.passwordView.showKeyboard();

        // lets the soft keyboard show up inside the dialog
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.setCancelable(false);
    }
}
