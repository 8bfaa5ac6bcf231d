/*
 * Resizes an activity's root content view so the soft keyboard does not cover it. A global layout
 * listener on the first child of the content frame records that view's height on the first layout
 * pass. On each pass it then compares the window's visible height with the root view height, and
 * sets the layout height either to fit the visible area or back to the recorded height. attach
 * only constructs an instance; the registered listener holds it, so no reference has to be kept.
 */
package app.config;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘遮挡问题校准。
 * <p>
 * 监听内容视图的布局变化：首次布局时记录内容高度；当屏幕高度与屏幕可用高度之差大于屏幕高度的1/4时视为键盘弹起，
 * 将内容高度设为屏幕可用高度（加上导航栏高度），否则恢复为记录的内容高度。
 * </p>
 */
public class KeyboardLayoutFixer {
    /**
     * Starts at 0, so the first layout pass always runs the resize logic; later passes with an
     * unchanged visible height do nothing.
     */
    public int lastVisibleHeight;
    public int contentHeight;
    public int navBarHeight;
    public boolean pending = true;
    public View contentView;
    public FrameLayout.LayoutParams contentParams;

    public KeyboardLayoutFixer(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // 添加OnGlobalLayoutListener监听
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pending) {
                    // 在键盘弹出前记录高度
                    contentHeight = contentView.getHeight();
                    pending = false;
                }
                adjustLayout();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        // 获取屏幕可用高度，当键盘弹出时，这个高度会变小
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public final void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        // 屏幕可用高度变化
        if (visibleHeight != lastVisibleHeight) {
            // 屏幕总高度
            int screenHeight = contentView.getRootView().getHeight();
            // 屏幕高度和屏幕可用高度差
            // 如果差值大于屏幕高度的1/4，说明键盘弹起
            int heightDelta = screenHeight - visibleHeight;
            // Example: a 2000 px root with 1200 px visible gives a delta of 800, above 500, so the
            // height becomes 1200 plus navBarHeight. With 1900 px visible the delta is 100, which
            // restores contentHeight.
            if (heightDelta > screenHeight / 4) {
                // 键盘弹起
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT 4.4(19)
                    // 设置内容高度=屏幕可用高度+导航栏高度
                    contentParams.height = screenHeight - heightDelta + navBarHeight;
                } else {
                    contentParams.height = screenHeight - heightDelta;
                }
            } else {
                // 键盘收起
                contentParams.height = contentHeight;
            }
            contentView.requestLayout();
            // Recording the height after requestLayout means the layout pass it triggers sees no
            // change and does not resize again.
            lastVisibleHeight = visibleHeight;
        }
    }

    public static void attach(Activity activity) {
        new KeyboardLayoutFixer(activity);
    }
}
