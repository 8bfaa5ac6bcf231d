/*
 * Shows a one-button message dialog with an optional close icon and reports which control was
 * pressed to a Resettable callback. A click does not run directly. onClick packs the dialog, the
 * view and an AspectJ join point into a DialogClickInvoker and passes it to DoubleClickAspect, and
 * the invoker's run calls handleClick. The static join point used for this is built once, when the
 * class loads.
 */
package app.support;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.aspect.DoubleClickAspect;
import app.net.callback.Resettable;
import com.transsion.paynicorn.paysdk.manager.common.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 通用“信息弹窗”
 */
public class CommonDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Set by initAdvice from the static block; onClick passes it to Factory.makeJP on every click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public TextView contentView;
    public TextView okButton;
    public ImageView closeButton;
    public String content;
    public String buttonText;
    public android.content.Context context;

    public Resettable callback;
    public boolean hideClose;

    public static void initAdvice() {
        Factory factory = new Factory("CommonDialog.java", CommonDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.manager.utils.CommonDialog", "android.view.View", "view", "", "void"), 63);
    }

    /**
     * Only stores the arguments; the views are looked up later, in onCreate.
     */
    public CommonDialog(android.content.Context context, String content, String button, boolean hideClose, Resettable callback) {
        super(context);
        this.context = context;
        this.content = content;
        this.buttonText = button;
        this.callback = callback;
        this.hideClose = hideClose;
    }

    @Override
    public void onClick(View v) {
        try {
            // 点击交由切面处理，放行后再执行handleClick
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            DoubleClickAspect aspect = DoubleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.onDoubleClick(new DialogClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The views are found and filled here, so the view fields stay null until the dialog is first
     * shown. The dialog registers itself as the listener for both controls, and a touch outside
     * does not cancel it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        contentView = (TextView) findViewById(R.id.tv_content);
        okButton = (TextView) findViewById(R.id.tv_ok);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        contentView.setText(content);
        okButton.setText(buttonText);
        if (hideClose) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The close icon maps to callback.close and the OK text to callback.reset. Any other view id,
     * or a null callback, does nothing. This method does not dismiss the dialog itself.
     */
    public static final void handleClick(CommonDialog dialog, View view, JoinPoint thisJoinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            if (dialog.callback != null) {
                dialog.callback.close();
            }
        } else if (viewId == R.id.tv_ok) {
            if (dialog.callback != null) {
                dialog.callback.reset();
            }
        }
    }

    // 不经声明地原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(t) so the compiler treats the branch as ended; the method
        // itself never returns.
        throw (T) thrown;
    }

    static {
        // Runs before any instance exists, so onClickJoinPoint is set before the first click.
        initAdvice();
    }
}
