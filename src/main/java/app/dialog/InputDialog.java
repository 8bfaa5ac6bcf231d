/*
 * Asks for one line of text in a modal dialog prefilled with an initial value, and hands the typed
 * text to an InputListener when confirm is pressed. onCreate looks up the views, fills the title
 * and input field and wires both buttons to onClick; the view fields stay null before the dialog
 * is first shown. Confirm calls the listener before dismissing, while cancel only dismisses and
 * never notifies it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavan.gamelab.R;

public class InputDialog extends AlertDialog implements View.OnClickListener {
    public String title = null;
    public String text = null;
    public InputListener listener = null;

    public Context context = null;
    public TextView titleView = null, confirmButton = null, cancelButton = null;
    public EditText inputView = null;

    /**
     * listener must not be null, because the confirm path calls it without a check.
     */
    public InputDialog(Context context, String title, String text, InputListener listener) {
        super(context);

        this.context = context;
        this.title = title;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            //from cancel button
            this.dismiss();
        } else if (v.getId() == R.id.tv_ok) {
            //from ok button
            this.listener.onInput(this.inputView.getText().toString());
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_edit);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.setCanceledOnTouchOutside(false);

        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.confirmButton = (TextView) findViewById(R.id.tv_ok);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.inputView = (EditText) findViewById(R.id.tv_edit);

        this.titleView.setText(this.title);
        this.inputView.setText(this.text);

        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        // lets the soft keyboard show up inside the dialog
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The back key cannot close it either, so only the two buttons end the dialog.
        this.setCancelable(false);
    }

    /**
     * Receives the input field's text as it stands when confirm is pressed, which may be empty.
     */
    public interface InputListener {
        public void onInput(String text);
    }
}
