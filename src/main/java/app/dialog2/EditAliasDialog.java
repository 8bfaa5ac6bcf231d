/*
 * Lets the user edit a single alias in a dialog and leaves the result in the public alias field
 * when it closes. onCreate fills the input from alias, installs a filter that rejects any inserted
 * text holding certain symbol or emoji characters or a newline, and moves focus to the input.
 * Cancel and confirm both pass the double-tap guard in onClickAround before onClickBody sets alias
 * and dismisses. No callback is given the result, so the only way to get it is to read alias.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditAliasDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Static description of onClick execution, set by initJoinPoints in the static block and used
     * by makeJP on each tap.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    public Activity activity;
    /**
     * Text placed in the input on open; after a button press it holds the result, empty on cancel.
     */
    public String alias;
    public EditText aliasInput;
    public TextView cancelButton;
    public TextView confirmButton;

    static {
        initJoinPoints();
    }

    public EditAliasDialog(Activity activity, String alias) {
        super(activity);
        this.activity = activity;
        this.alias = alias;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditAliasDialog.java", EditAliasDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.EditAliasDialog",
                        "android.view.View", "view", "", "void"), 34);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_alias_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aliasInput = findViewById(R.id.et_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_button);
        aliasInput.setText(alias);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Returning "" discards the whole inserted chunk when any character in it matches, so
        // pasting "ab\n" inserts nothing rather than "ab"; returning null keeps the input as
        // typed.
        InputFilter emoji = new InputFilter() {
            public Pattern pattern = Pattern.compile("\u00a9|\u00ae|[\u2000-\u3300]|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|\n",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // setFilters replaces every filter already on the EditText, including a length limit set
        // in the layout.
        aliasInput.setFilters(new InputFilter[]{emoji});
        // Clearing this flag lets the soft keyboard appear for the input inside the AlertDialog
        // window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        aliasInput.requestFocus();
        // Outside taps do not dismiss, but the back key still does, and then alias keeps the value
        // it was opened with.
        setCanceledOnTouchOutside(false);
    }

    public static final void onClickBody(EditAliasDialog dialog, View v, JoinPoint joinPoint) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            // Cancel clears alias, so a cancel and a confirm with an empty input both leave "".
            dialog.alias = "";
            dialog.dismiss();
        } else if (i == R.id.tv_button) {
            // Confirm copies the current text, which has already passed through the filter.
            dialog.alias = dialog.aliasInput.getText().toString();
            dialog.dismiss();
        }
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(EditAliasDialog dialog, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 of the join point is the tapped button, so each button is guarded against
        // fast repeats.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(dialog, v, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
