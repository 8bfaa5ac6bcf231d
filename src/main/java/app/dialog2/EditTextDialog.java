/*
 * Shows a titled dialog for editing one line of text and leaves the result in the public content
 * field when it closes. onCreate sets the title, fills the input from content, installs a filter
 * that rejects any inserted text holding certain symbol or emoji characters or a newline, and
 * focuses the input. Cancel and confirm go through the double-tap guard in onClickAround before
 * onClickBody writes content and dismisses. No callback receives the result, so the only way to
 * get it is to read content.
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

public class EditTextDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Static description of onClick execution; initJoinPoints in the static block sets it before
     * any instance can be tapped.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    public Activity activity;
    /**
     * Text placed in the input on open; after a button press it holds the outcome, empty on
     * cancel.
     */
    public String content;
    public EditText contentInput;
    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Title text read only in onCreate, so it must be set before the dialog is first shown.
     */
    public String title;

    static {
        initJoinPoints();
    }

    public EditTextDialog(Activity activity, String title, String content) {
        super(activity);
        this.title = title;
        this.activity = activity;
        this.content = content;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditTextDialog.java", EditTextDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.EditTextDialog",
                        "android.view.View", "view", "", "void"), 42);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_text_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = findViewById(R.id.title);
        contentInput = findViewById(R.id.et_text);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_button);
        contentInput.setText(content);
        // The title is applied after the view lookups because findViewById has nothing to return
        // before setContentView.
        titleView.setText(title);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Returning "" drops the whole inserted chunk if any of its characters match, so typing
        // Enter or pasting "a\nb" adds nothing; returning null keeps what was typed.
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
        // setFilters replaces all existing filters, including any length limit from the layout.
        contentInput.setFilters(new InputFilter[]{emoji});
        // Clearing this flag allows the soft keyboard to show for the EditText in this AlertDialog
        // window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        contentInput.requestFocus();
        // Outside taps are ignored, but the back key still dismisses, and then content keeps its
        // opening value.
        setCanceledOnTouchOutside(false);
    }

    public static final void onClickBody(EditTextDialog dialog, View v, JoinPoint joinPoint) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            // Cancel empties content, so a cancel and a confirm with nothing typed both give "".
            dialog.content = "";
            dialog.dismiss();
        } else if (i == R.id.tv_button) {
            // Confirm stores the text as filtered by the input filter.
            dialog.content = dialog.contentInput.getText().toString();
            dialog.dismiss();
        }
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(EditTextDialog dialog, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The guard looks at argument 0 of the join point, the button that was tapped.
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
