/*
 * Builds dialogs with fixed window settings: a bottom-anchored dialog from any layout, and a pay
 * dialog that fills the display and cannot be cancelled.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.payments.checkout.sdk.manager.widget.PayDialog;
import com.transsion.paynicorn.paysdk.manager.common.R;

/**
 * 各种Dialog构建工厂类
 *
 */
public class DialogFactory {

    /**
     * Inflates res with no parent, anchors the window to the bottom and makes it full width with
     * content height.
     */
    public static Dialog createDialog(Context context, int res) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(View.inflate(context, res, null));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * An empty notice leaves the layout's own notice text unchanged.
     */
    public static PayDialog createPayDialog(Activity activity) {
        return createPayDialogWithNotice(activity, "");
    }

    public static PayDialog createPayDialogWithNotice(Activity activity, String notice) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        PayDialog mDialog = new PayDialog(activity, R.style.paysdk_dialog_transparent);

        //载入布局
        View mView = mLayoutInflater.inflate(R.layout.paysdk_start_pay_dialog, null);
        if (!TextUtils.isEmpty(notice)) {
            TextView textView = mView.findViewById(R.id.dialog_notice);
            textView.setText(notice);
        }
        Window mWindow = mDialog.getWindow();
        mDialog.setContentView(mView);

        // 无法取消
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        //获取窗口管理器
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();

        //设置参数
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Multiplying by 1 keeps the full height, so on a 1080 by 2340 display the window becomes
        // 1080 by 2340. The attributes are set after setContentView.
        lp.height = (int) (1 * display.getHeight());
        lp.width = (int) (display.getWidth());
        mWindow.setAttributes(lp);
        return mDialog;
    }
}
