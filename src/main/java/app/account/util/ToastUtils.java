/*
 * Shows a full-screen custom toast layout with a centred message and either the layout's default
 * icon or a success icon. showToast and showSuccessToast differ only in that icon flag, and both
 * return silently for a null context; each call builds and shows a new Toast.
 */
package app.account.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.transsion.belvavan.paysdk.account.R;

/**
 * 吐司工具类
 */
public class ToastUtils {

    public static Handler handler = new Handler();
    public static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            getToast().cancel();
        }
    };
    public static Toast toast;

    public static Toast getToast() {
        return toast;
    }

    /**
     * 通用提示方法
     */
    public static void showToast(Context context, String msg) {
        if (context == null)
            return;
        showToastInternal(context, msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * 通用提示方法
     */
    public static void showToastInternal(Context context, String msg, int i, boolean z) {

        try {
            View layout = View.inflate(context, R.layout.pay_common_toast, null);
            RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.common_toast_ll);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            // The container's params are cast to LinearLayout.LayoutParams, so its parent in
            // pay_common_toast must be a LinearLayout; its size is then set to the whole display.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            relativeLayout.setLayoutParams(layoutParams);
            // z true swaps the tips icon to the success image; false keeps whatever the layout
            // sets.
            if (z) {
                ((ImageView) layout.findViewById(R.id.iv_tips)).setImageResource(R.mipmap.ic_toast_success);
            }
            Toast toast = new Toast(context);
            toast.setView(layout);
            ((TextView) layout.findViewById(R.id.common_toast_tv)).setText(msg);
            toast.setDuration(i);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            // Any failure, such as a missing view or a wrong cast, is printed and no toast is
            // shown.
            e.printStackTrace();
        }
    }

    public static void showSuccessToast(Context context, String msg) {
        if (context == null)
            return;
        showToastInternal(context, msg, Toast.LENGTH_SHORT, true);
    }
}
