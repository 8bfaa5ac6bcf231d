/*
 * Modal dialog where the user enters a custom top-up amount; the field starts with the current
 * amount, and a hint is built from the min and max bounds. A text watcher rewrites the field as it
 * changes: it cuts digits past two decimals, turns a lone "." into "0.", and drops anything typed
 * after a leading zero unless the second character is a decimal point. Confirm stores the text in
 * currentAmount and closes the dialog only when the value lies within the inclusive min–max range.
 * Cancel clears the field and closes the dialog but leaves currentAmount unchanged.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.TopupActivity;

public class RechargeOtherDialog extends AlertDialog implements View.OnClickListener {

    public Activity activity;

    public EditText amountInput;
    public TextView cancelButton;
    public TextView confirmButton;
    public String minAmount;
    public String maxAmount;
    public String currentAmount;
    public TextView hintView;

    /**
     * minAmount and maxAmount must be numeric strings, because onClick parses them with
     * Double.parseDouble; currentAmount is only the initial text of the field.
     */
    public RechargeOtherDialog(TopupActivity activity, String minAmount, String maxAmount, String currentAmount) {
        super(activity);
        this.activity = activity;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.currentAmount = currentAmount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_other_layout);
        // A transparent window background replaces the default dialog backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);

        amountInput = findViewById(R.id.et_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_button);
        hintView = findViewById(R.id.custom_amount_hint);
        String hint = String.format(activity.getString(R.string.custom_amount_hint), minAmount, maxAmount);
        amountInput.setText(currentAmount);
        hintView.setText(hint);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it is created, which keeps the soft keyboard
        // from appearing; clearing it lets the keyboard open for amountInput.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Back presses and outside touches cannot close the dialog, so only the cancel and confirm
        // buttons can.
        setCancelable(false);

        amountInput.requestFocus();
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the dot beyond two are trimmed. For example, "12.345" has
                    // length 6 and its dot at index 2, so 6-1-2=3 > 2, and it is cut to the first
                    // 5 characters, "12.34". setText runs this watcher again, but the new text
                    // passes the check.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only an input that is exactly "."
                // matches; it becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // For example, "05" has no dot at index 1, so the field is reset to "0". "0.5" is
                // kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignore rapid repeated taps
        if (ClickGuard.isFastDoubleClick(v)) {
            Logger.debug("", "--------------------------OnDoubleClick");
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            amountInput.setText("");
            dismiss();
        } else if (v.getId() == R.id.tv_button) {
            // With an empty field, confirm does nothing and the dialog stays open.
            currentAmount = amountInput.getText().toString();
            if (TextUtils.isEmpty(currentAmount)) {
                return;
            }
            // The range check is inclusive. With min "10" and max "500", "9.99" or "600" leaves
            // the dialog open with no message, while "10" or "500" closes it.
            if (Double.parseDouble(minAmount) <= Double.parseDouble(currentAmount) && Double.parseDouble(currentAmount) <= Double.parseDouble(maxAmount)) {
                dismiss();
            }
        }
    }

}
