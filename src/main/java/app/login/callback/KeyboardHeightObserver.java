/*
 * Detects the soft keyboard for one activity by watching layouts of its content view. When the
 * visible window frame shrinks by more than a quarter of the root view height, it reports a
 * keyboard height; when the frame grows back, it reports hiding. The constructor registers a
 * layout listener and lifecycle callbacks, and destruction of that activity removes both and nulls
 * the activity, view and listener. Callers set the listener field directly.
 */
package app.login.callback;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 监听键盘高度
 */
public final class KeyboardHeightObserver implements
        ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {

    public Activity activity;

    public View rootView;

    public boolean keyboardShown;

    public int statusBarHeight;

    @Nullable
    public Listener listener;

    public interface Listener {
        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardHidden();
    }

    public KeyboardHeightObserver(Activity activity) {
        this.activity = activity;
        this.rootView = activity.findViewById(android.R.id.content);
        // Lifecycle registration on an Activity exists from API 29. Earlier, the callbacks go on
        // the Application, which reports every activity, hence the identity check in
        // onActivityDestroyed.
        if (Build.VERSION.SDK_INT >= 29) {
            this.activity.registerActivityLifecycleCallbacks(this);
        } else {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The system status_bar_height dimension is used when found; otherwise statusBarHeight
        // stays 0 and nothing is subtracted.
        int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (this.activity == activity) {
            if (Build.VERSION.SDK_INT >= 29) {
                this.activity.unregisterActivityLifecycleCallbacks(this);
            } else {
                this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.activity = null;
            this.rootView = null;
            this.listener = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // Example: a root height of 2000 and a visible frame of 1120 give a diff of 880, above the
        // 500 threshold, so the keyboard counts as shown. With an 80-pixel status bar and no
        // fullscreen flag, the listener gets 800.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > rootView.getRootView().getHeight() / 4) {
            // The flag flips even with no listener, so a listener set later is not told about a
            // keyboard already open.
            keyboardShown = true;
            if (listener == null) {
                return;
            }
            //非全屏时减去状态栏高度

            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                listener.onKeyboardHeightChanged(heightDiff - statusBarHeight);
            } else {
                listener.onKeyboardHeightChanged(heightDiff);
            }
        } else if (keyboardShown && heightDiff < rootView.getRootView().getHeight() / 4) {
            // Hiding is reported only once the diff drops below a quarter; a diff of exactly a
            // quarter changes neither state.
            keyboardShown = false;
            if (listener == null) {
                return;
            }
            listener.onKeyboardHidden();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }
}
