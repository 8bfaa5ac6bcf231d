/*
 * Fullscreen host for web custom views such as video. When a view is shown, it stores the view on
 * the fragment and sizes the fullscreen container for landscape. It then adds the view and makes
 * it visible, remembers the page's scroll position and the hide callback, and turns the host
 * activity to landscape. Hiding is handed back to the fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cache.DisplayUtils;
import app.utils.WindowMetrics;
import app.web.FullscreenHost;

import com.cloud.tmc.miniapp.ui.MiniFragment;

import customview.CustomViewContainer;

import kotlin.jvm.internal.Intrinsics;

public final class CustomViewHandler implements FullscreenHost {
    public final MiniFragment fragment;

    public CustomViewHandler(MiniFragment miniFragment) {
        this.fragment = miniFragment;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Only one custom view at a time: if one is already showing, the new request is refused at
        // once by calling its hide callback.
        if (this.fragment.customView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        } else {
            this.fragment.customView = view;
            CustomViewContainer customViewContainer = this.fragment.customViewContainer;
            // Without a container or fullscreen frame, the view is still recorded and the
            // orientation still changes, but nothing is attached.
            if (!(customViewContainer == null || customViewContainer.fullscreenContainer == null)) {
                // Landscape size: the portrait width becomes the height, the height minus system bars the width
                ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
                // The -2 (WRAP_CONTENT) sizes are overwritten here. Example: a 1080x2340 portrait
                // screen with a 126 px navigation bar and a 63 px status bar gives height 1080 and
                // width 2340 - 126 - 63 = 2151.
                layoutParams.height = WindowMetrics.getScreenWidth();
                int width = WindowMetrics.getScreenHeight();
                Context requireContext = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                if (DisplayUtils.hasNavigationBar(requireContext)) {
                    Context requireContext2 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    width -= DisplayUtils.getNavigationBarHeight(requireContext2);
                }
                Context requireContext3 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                if (DisplayUtils.hasStatusBar(requireContext3)) {
                    Context requireContext4 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
                    width -= DisplayUtils.getStatusBarHeight(requireContext4);
                }
                layoutParams.width = width;
                FrameLayout frameLayout = customViewContainer.fullscreenContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "this");
                frameLayout.setLayoutParams(layoutParams);
                customViewContainer.fullscreenContainer.addView(this.fragment.customView);
                // 0 is View.VISIBLE.
                customViewContainer.fullscreenContainer.setVisibility(0);
            }
            MiniFragment miniFragment = this.fragment;
            View view2 = miniFragment.contextView;
            // contextView must already be set; otherwise Kotlin's uninitialized-property exception
            // is thrown here, after the custom view has already been stored and attached.
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contextView");
            }
            if (view2 != null) {
                MiniFragment miniFragment2 = this.fragment;
                View view3 = miniFragment2.contextView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextView");
                }
                // The scroll offset is kept on the fragment so it can be restored when the custom
                // view is hidden.
                miniFragment2.savedScrollY = view3.getScrollY();
            }
            // Stored so a later hide can notify the WebView through this callback.
            miniFragment.customViewCallback = customViewCallback;
            Activity activity = miniFragment.getHostActivity();
            if (activity != null) {
                // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, matching the landscape size
                // computed above.
                activity.setRequestedOrientation(0);
            }
        }
    }

    @Override
    public void onHideCustomView() {
        this.fragment.hideCustomView(false);
    }
}
