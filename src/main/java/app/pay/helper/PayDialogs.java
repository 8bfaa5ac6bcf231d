/*
 * Builds the dialogs of the payment flow: a result dialog, a full-screen start-pay dialog and a
 * quit dialog, each an ActivityDialog over an inflated layout that back presses and outside
 * touches cannot close. updateDialogResult finds its views by id through the dialog's window, so
 * it can switch a dialog whose layout holds those ids, such as one from createPayResultDialog,
 * into another state. Each state is picked by comparing the message with localized string
 * resources, so callers must pass exactly those strings for the icons and buttons to change. The
 * quit dialog forwards its taps to a QuitListener.
 */
package app.pay.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import pay.sp.common.PayUtils;
import app.ui.dialog.ActivityDialog;

import com.transsion.pay.paysdk.manager.R;

/**
 * 创建常用对话框
 */
public class PayDialogs {

    /**
     * onCancel, onContinue and close are each called after the quit dialog is dismissed, while
     * onReceiveCard is called with the dialog left open.
     */
    public interface QuitListener {
        void onCancel();

        void onReceiveCard();

        void onContinue();

        void close();
    }


    /**
     * 支付结果提示框
     */
    public static ActivityDialog createPayResultDialog(Activity activity, String msg) {

        // Success and failure messages hide the divider, button row and close icon and swap the
        // progress bar for a result icon; the processing message shows the divider and button row.
        // Any other non-empty message only sets the text, and an empty one leaves the layout as
        // inflated.
        LayoutInflater inflater = LayoutInflater.from(activity);
        ActivityDialog dialog = new ActivityDialog(activity,
                R.style.payapp_dialog);
        View inflate = inflater.inflate(R.layout.payapp_start_pay_dialog, null);
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = inflate.findViewById(R.id.dialog_notice);
            View miidleView = inflate.findViewById(R.id.view_line);
            LinearLayout revelView = inflate.findViewById(R.id.ll_ok);
            ImageView closeView = inflate.findViewById(R.id.close);
            ProgressBar progressBar = inflate.findViewById(R.id.pr_loading);
            ImageView iv_pay_result = inflate.findViewById(R.id.iv_pay_result);
            textView.setText(msg);
            if (msg.equals(activity.getString(R.string.payapp_pay_result_success))) {
                miidleView.setVisibility(View.INVISIBLE);
                revelView.setVisibility(View.INVISIBLE);
                closeView.setVisibility(View.INVISIBLE);
                iv_pay_result.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iv_pay_result.setImageResource(R.drawable.ic_app_pay_success);
            }
            if (msg.equals(activity.getString(R.string.payapp_pay_result_failure))) {
                miidleView.setVisibility(View.INVISIBLE);
                revelView.setVisibility(View.INVISIBLE);
                closeView.setVisibility(View.INVISIBLE);
                iv_pay_result.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iv_pay_result.setImageResource(R.drawable.ic_app_pay_fail);
            } else if (msg.equals(activity.getString(R.string.payapp_pay_result_processing))) {
                miidleView.setVisibility(View.VISIBLE);
                revelView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.INVISIBLE);
            }
        }
        dialog.setContentView(inflate);
        // Since the dialog cannot be cancelled, the caller has to dismiss it itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * After the content view is attached, the window size is set to the default display's full
     * width and height in pixels, so the transparent dialog covers the activity.
     */
    public static ActivityDialog createStartPayDialog(Activity activity, String msg) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        ActivityDialog startPayDialog = new ActivityDialog(activity,
                R.style.paysdk_dialog_transparent);
        View inflate = inflater.inflate(R.layout.paysdk_start_pay_dialog, null);
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = inflate.findViewById(R.id.dialog_notice);
            textView.setText(msg);
        }
        Window window = startPayDialog.getWindow();
        startPayDialog.setContentView(inflate);
        startPayDialog.setCancelable(false);
        startPayDialog.setCanceledOnTouchOutside(false);
        //获取屏幕高度
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = display.getHeight() * 1;
        layoutParams.width = display.getWidth();
        window.setAttributes(layoutParams);
        return startPayDialog;
    }


    /**
     * Checks that the decor view is actually on screen, not just that show was called; a null
     * dialog or window counts as not showing.
     */
    public static boolean isDialogShowing(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        return dialog.getWindow() != null
                && dialog.getWindow().getDecorView() != null
                && dialog.getWindow().getDecorView().isShown();
    }

    /**
     * Success shows the success icon; failure also hides the close icon; processing shows the
     * divider, button row and a pending icon; the confirm message shows the close icon and spinner
     * and hides the result icon. Any other message only changes the text. Each looked-up view is
     * used without a null check, so the dialog must already hold a layout with all these ids.
     */
    public static void updateDialogResult(Dialog dialog, String msg, Activity mActivity) {
        if (dialog == null || mActivity == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Window lookups search the content view that was set on the dialog.
        TextView textView = window.findViewById(R.id.dialog_notice);
        View miidleView = window.findViewById(R.id.view_line);
        LinearLayout revelView = window.findViewById(R.id.ll_ok);
        ImageView closeView = window.findViewById(R.id.close);
        ProgressBar progressBar = window.findViewById(R.id.pr_loading);
        ImageView iv_pay_result = window.findViewById(R.id.iv_pay_result);

        textView.setText(msg);
        // Unlike the failure branch, success leaves the close icon's visibility unchanged.
        if (msg.equals(mActivity.getString(R.string.payapp_pay_result_success))) {
            miidleView.setVisibility(View.INVISIBLE);
            revelView.setVisibility(View.INVISIBLE);
            iv_pay_result.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            iv_pay_result.setImageResource(R.drawable.ic_app_pay_success);
        } else if (msg.equals(mActivity.getString(R.string.payapp_pay_result_failure))) {
            miidleView.setVisibility(View.INVISIBLE);
            revelView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            iv_pay_result.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            iv_pay_result.setImageResource(R.drawable.ic_app_pay_fail);
        } else if (msg.equals(mActivity.getString(R.string.payapp_pay_result_processing))) {
            miidleView.setVisibility(View.VISIBLE);
            revelView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            iv_pay_result.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            iv_pay_result.setImageResource(R.drawable.ic_app_pay_paying);

        } else if (msg.equals(mActivity.getString(R.string.paysdk_pay_result_confirm))) {
            miidleView.setVisibility(View.INVISIBLE);
            revelView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
            iv_pay_result.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Unlike the other factories, this one shows the dialog before returning it. isAdVisible
     * toggles both the gift-card block and the prepaid-card label together.
     */
    public static ActivityDialog createQuitDialog(Activity activity, boolean isAdVisible, String localAmount, double giftAmount, QuitListener quitListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ActivityDialog dialog = new ActivityDialog(activity, R.style.payapp_dialog);
        View inflate = inflater.inflate(R.layout.dialog_quit_pay_layout, null);
        TextView tvDesc = inflate.findViewById(R.id.tv_desc);
        // The description depends on whether the dedicated pay app package is installed: if it is,
        // the host app's name is formatted into one string; otherwise a fixed string is used.
        boolean isInstalled = CommonUtils.isAppInstalled("com.belvavan.pay", activity);
        if (isInstalled) {
            String appName = PayUtils.getAppName(activity);
            tvDesc.setText(String.format(activity.getResources().getString(R.string.paysdk_get_a_free_2), appName));
        } else {
            tvDesc.setText(R.string.paysdk_get_a_free_10);
        }
        TextView tv_continue = inflate.findViewById(R.id.tv_continue);
        TextView tv_cancle = inflate.findViewById(R.id.tv_cancle);
        TextView tvCard = inflate.findViewById(R.id.tv_recive_card);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        ImageView ivApp = inflate.findViewById(R.id.iv_app);
        TextView tvAppName = inflate.findViewById(R.id.tv_app_name);
        TextView tvLocalAmount = inflate.findViewById(R.id.tv_local_money);
        TextView tvGiftMoney = inflate.findViewById(R.id.tv_gift_money);
        LinearLayout llGiftCard = inflate.findViewById(R.id.ll_card);
        TextView prepaidCard = inflate.findViewById(R.id.tv_prepae_card);
        llGiftCard.setVisibility(isAdVisible ? View.VISIBLE : View.GONE);
        prepaidCard.setVisibility(isAdVisible ? View.VISIBLE : View.GONE);

        tvAppName.setText(PayUtils.getAppName(activity));
        Drawable appIcon = PayUtils.getAppIcon(activity);
        if (appIcon != null) {
            ivApp.setImageDrawable(appIcon);
        }
        // Concatenation uses Double.toString, so an amount of 10 is shown as "10.0".
        tvGiftMoney.setText(giftAmount + "");
        tvLocalAmount.setText(localAmount);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (quitListener != null) {
                    quitListener.onCancel();
                }
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (quitListener != null) {
                    quitListener.onContinue();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (quitListener != null) {
                    quitListener.close();
                }
            }
        });
        // A card tap leaves the dialog open, so the listener decides whether to dismiss it.
        tvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quitListener != null) {
                    quitListener.onReceiveCard();
                }
            }
        });

        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

}
