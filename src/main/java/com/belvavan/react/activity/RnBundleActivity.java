/*
 * Hosts a bundle screen opened by a URI whose query supplies the bundle id, an optional module
 * path, an sdkkey and the launch source. getQueryParam stores those keys in fields, so
 * getBundleId, getModulePath and onAppMissing see null until they are parsed. shouldLoadBundle
 * either lets a usable local bundle load directly or observes BundleManager's live data for the
 * id. The static helpers let BundleDataObserver and BundleRetryCallback drive this activity's
 * loading, content and error states. The annotation requires login, password and phone before the
 * screen is used.
 */
package com.belvavan.react.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.callback.SimpleCallback;
import app.account.guard.AccountRequired;
import account.callback.BaseResponseCallback;
import app.account.util.AppCollectManager;
import app.support.PrefsHelper;

import com.belvavan.react.activity.base.BaseActivity;
import com.belvavan.react.management.BundleManager;
import com.belvavan.react.management.bean.Bundle;
import com.transsion.belvavan.paysdk.account.bean.Application;

import okhttp3.Call;

@AccountRequired(needLogin = true, needPassword = true, needPhone = true)
public class RnBundleActivity extends BaseActivity {
    public String bundleId;
    public String bundlePath;
    public String sdkKey;

    // Static helpers that give the bundle observer classes access to the base activity.
    public static boolean isContentShown(RnBundleActivity activity) {
        return activity.contentShown;
    }

    public static void showError(RnBundleActivity activity, int code, String message) {
        activity.showError(code, message);
    }

    /**
     * onBundleLoaded and hideLoading both call showBundleContent, so either observer branch ends
     * in the same state.
     */
    public static void onBundleLoaded(RnBundleActivity activity) {
        activity.showBundleContent();
    }

    /**
     * The update's flags value is passed on as the loading progress.
     */
    public static void onBundleFailed(RnBundleActivity activity, int flags) {
        activity.setLoadingProgress(flags);
    }

    public static void hideLoading(RnBundleActivity activity) {
        activity.showBundleContent();
    }

    public static void onRetryStart(RnBundleActivity activity) {
        activity.showLoading();
    }

    public static void requestBundle(RnBundleActivity activity, int bundleId) {
        activity.loadBundle(bundleId);
    }

    public static void reportError(RnBundleActivity activity, int code, String message, SimpleCallback retry) {
        activity.showErrorDialog(code, message, retry);
    }

    @Override
    public void onAppMissing() {
        // The empty default makes a missing token fail the isEmpty check below.
        String accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        // App info is fetched only for a "chrome" launch with both an sdkKey and a stored token;
        // otherwise nothing happens.
        if (launchSource.equals("chrome") && !TextUtils.isEmpty(sdkKey) && !TextUtils.isEmpty(accessToken)) {
            Application.getApplication(this, sdkKey, new BaseResponseCallback<Application.GetInfoRsp>(this) {
                @Override
                public void onResult(Call call, Application.GetInfoRsp data) {
                    // Requires the "200" code and a payload; the error callback ignores failures,
                    // so the app stays unset.
                    if (data != null && "200".equals(data.responseCode) && data.data != null) {
                        app = data.data;
                        if (app != null && !TextUtils.isEmpty(app.uri)) {
                            AppCollectManager.getInstance().loadCachedAppsAsync(app.uri, handler);
                        }
                    }
                }

                @Override
                public void onError(Call call, int code, String message) {

                }
            });
        }
    }

    @Override
    public int getBundleId() {
        // A missing or non-numeric id yields 0: "12" gives 12 and "abc" gives 0.
        if (bundleId == null) {
            return 0;
        }
        try {
            return Integer.parseInt(bundleId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getModulePath() {
        // An empty or missing path falls back to the base module path.
        return TextUtils.isEmpty(bundlePath) ? super.getModulePath() : bundlePath;
    }

    public final void loadBundle(int bundleId) {
        BundleManager.getInstance().fetchBundle(bundleId, true);
    }

    @Override
    public boolean shouldLoadBundle() {
        // Returns true only when the network flag was false and a best local bundle exists without
        // the start flag; every other path observes live data and returns false, leaving the
        // result to the observer.
        int bundleId = getBundleId();
        Bundle localBundle = BundleManager.getInstance().getBestBundle(bundleId);
        if (BundleManager.getInstance().isNetworkConnected()) {
            // The flag is consumed here, so a later call can take the local-bundle path.
            BundleManager.getInstance().setNetworkConnected(false);
        } else if (localBundle != null && !BundleManager.getInstance().hasStartFlag(localBundle)) {
            return true;
        }
        // The observer is registered before any handling or fetch below so it receives their
        // result, and it is tied to this activity's lifecycle.
        BundleManager.getInstance().getOrCreateLiveData(bundleId).observe(this, new BundleDataObserver(this, localBundle, bundleId));
        Bundle activeBundle = BundleManager.getInstance().getActiveBundle(bundleId);
        // An existing active bundle is re-handled instead of fetched; a fetch starts only when
        // there is none.
        if (activeBundle != null) {
            BundleManager.getInstance().handleBundleStatus(activeBundle);
            return false;
        }
        loadBundle(bundleId);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to onBackPressed and is consumed, so the base key handler never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isLightStatusBar() {
        // The status bar uses light styling only when the screen has no top navigation.
        return !hasTopNav();
    }

    @Override
    public void onPrepareArgs(android.os.Bundle args) {
        // Every launch parameter is copied into the arguments prepared for the bundle.
        args.putAll(launchParams);
    }

    @Override
    public String getQueryParam(Uri data, String key) {
        // Stays null for id, path, sdkkey and from, which only set fields.
        String result = null;
        try {
            switch (key) {
                case "id":
                    bundleId = data.getQueryParameter(key);
                    break;

                case "path":
                    bundlePath = data.getQueryParameter(key);
                    break;

                case "sdkkey":
                    sdkKey = data.getQueryParameter(key);
                    break;

                case "from":
                    launchSource = data.getQueryParameter(key);
                    break;

                case "url":
                    // A '#' in the launching URI is parsed as its own fragment and is missing from
                    // the query value, so it is re-appended: a url value "a/b" with fragment "c"
                    // gives "a/b#c".
                    String fragment = data.getFragment();
                    result = data.getQueryParameter(key);
                    if (!TextUtils.isEmpty(fragment)) {
                        result += "#" + fragment;
                    }
                    break;

                default:
                    result = data.getQueryParameter(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
