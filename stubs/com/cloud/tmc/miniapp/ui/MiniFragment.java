// Stand-in for the mini-app SDK's page fragment (com.cloud.tmc.miniapp.ui.MiniFragment): the page
// it shows, and the fullscreen (custom view) state a page's video leaves and comes back to. The
// page runtime is not rebuilt, so a ready render changes nothing here.
package com.cloud.tmc.miniapp.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.cloud.tmc.integration.structure.Page;

import androidx.fragment.app.Fragment;
import customview.CustomViewContainer;

public class MiniFragment extends Fragment {

    public View customView;
    public CustomViewContainer customViewContainer;
    public View contextView;
    public int savedScrollY;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public Page currentPage;

    public static Page getCurrentPage(MiniFragment fragment) {
        return fragment.currentPage;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /** Leaves fullscreen: the custom view goes, the page is told, and portrait and the scroll come back unless kept. */
    public void hideCustomView(boolean keepOrientation) {
        if (customView == null) {
            return;
        }
        if (customViewContainer != null && customViewContainer.fullscreenContainer != null) {
            customViewContainer.fullscreenContainer.removeView(customView);
            customViewContainer.fullscreenContainer.setVisibility(View.GONE);
        } else if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (!keepOrientation && getHostActivity() != null) {
            getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (contextView != null) {
            contextView.setScrollY(savedScrollY);
        }
    }

    public void onRenderReady() {
    }
}
