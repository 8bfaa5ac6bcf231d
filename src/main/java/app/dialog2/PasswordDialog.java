/*
 * Asks for a code in a dialog, encrypts it and hands it to a MessageSink, or reports a close to
 * that sink. onCreate shows the message, focuses the VerifyEditText, opens the soft keyboard and
 * registers a completion listener that encrypts and writes the entered code and then dismisses.
 * The close button goes through the double-tap guard in onClickAround before onClickBody closes
 * the sink and dismisses. Outside taps and the back key are both blocked, so completing the code
 * or tapping close are the only ways out, and each of them tells the sink.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.net.callback.MessageSink;
import app.support.Logger;
import app.support.PasswordEncryptor;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.manager.view.VerifyEditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PasswordDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Static description of onClick execution, set by initJoinPoints in the static block.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public Context context;
    public String message;
    public TextView messageView;
    public VerifyEditText passwordInput;
    /**
     * Receives the encrypted code or a close; null is allowed, and then both paths just dismiss.
     */
    public MessageSink callback;
    public ImageView closeButton;

    static {
        initJoinPoints();
    }

    public PasswordDialog(Context context, String message, MessageSink callback) {
        super(context);
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("PasswordDialog.java", PasswordDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.PasswordDialog",
                        "android.view.View", "view", "", "void"), 76);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pw_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_content);
        messageView.setText(message);
        passwordInput = findViewById(R.id.et_passwd);
        // Clearing this flag lets the soft keyboard appear for the code input inside the
        // AlertDialog window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // With back disabled too, the dialog can only end through completion or the close button.
        setCancelable(false);
        passwordInput.requestFocus();
        // Focus is requested first so the keyboard opens on the code input.
        passwordInput.showSoftKeyboard();
        passwordInput.setCompleteListener(new VerifyEditText.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                // An empty completion is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(content)) {
                    // The encryptor is initialised right before each encryption rather than once
                    // per dialog.
                    PasswordEncryptor.init();
                    String encryPass = PasswordEncryptor.encrypt(content);
                    if (callback != null) {
                        callback.write(encryPass);
                    }
                    // The input is cleared after dismissing, so showing this same instance again
                    // starts with an empty field.
                    dismiss();
                    passwordInput.clearContent();
                }
            }
        });
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    public static final void onClickBody(PasswordDialog dialog, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.iv_close) {
            // The sink is told about the close before the dialog is dismissed.
            MessageSink callback = dialog.callback;
            if (callback != null) {
                callback.close();
            }
            dialog.dismiss();
            // Clears the entered digits so a later show of this instance starts empty.
            dialog.passwordInput.clearContent();
        }
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(PasswordDialog dialog, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 of the join point is the tapped view, so a quick second tap on close is
        // dropped.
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
