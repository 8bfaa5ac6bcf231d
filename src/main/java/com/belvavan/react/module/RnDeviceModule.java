/*
 * Exposes device queries and screen actions to React Native JavaScript as
 * AndroidDataDeviceManager. The locale, installed-package and version queries always resolve; when
 * the held activity is gone they fall back to false or 0. Location and barcode scanning return
 * their results to a Callback by request code through the held BaseActivity. Restart shows a
 * confirmation dialog kept in mDialog, and its buttons dismiss the dialog and may relaunch the
 * app.
 */
package com.belvavan.react.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import app.net.callback.Resettable;
import app.support.CommonDialog;
import app.support.DeviceUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.zxing.integration.android.IntentIntegrator;
import com.belvavan.react.R;
import com.belvavan.react.activity.base.BaseActivity;
import com.belvavan.react.management.BundleManager;
import com.transsion.paynicorn.paysdk.account.activity.LocationAuthActivity;
import com.transsion.paynicorn.paysdk.account.activity.ScanQRCodeActivity;
import com.transsion.belvavan.paysdk.account.bean.Application;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class RnDeviceModule extends RnActivityModuleAbs {

    @NonNull
    @Override
    public String getName() {
        return "AndroidDataDeviceManager";
    }

    /**
     * Assigned before show(), so the button handlers, which read this field only when clicked,
     * find it set.
     */
    private CommonDialog mDialog;

    public RnDeviceModule(ReactApplicationContext reactContext, SoftReference<BaseActivity> activity) {
        super(reactContext, activity);
    }

    @ReactMethod
    public void getLocalLanguage(Promise promise) {
        // Language code of the default JVM locale, for example "en" for an English locale.
        promise.resolve(Locale.getDefault().getLanguage());
    }

    @ReactMethod
    public void getLocalCountry(Promise promise) {
        promise.resolve(Locale.getDefault().getCountry());
    }

    @ReactMethod
    public void packageInstalled(String packageName, Promise promise) {
        // Resolves false instead of rejecting when no activity is held, so JS cannot tell that
        // case apart from a missing package.
        boolean installed;
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            installed = DeviceUtils.isAppInstalled(packageName, activity);
        } else {
            installed = false;
        }
        if (installed) {
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void setVerticalScreen() {
        // Uses the React current activity instead of the held one, and does nothing when there is none.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @ReactMethod
    public void setLandscapeScreen() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @ReactMethod
    public void getLocation(String sdkKey, Callback callback) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // The intent is built from the activity itself, and the sdk key travels in the
            // "sdkkey" extra.
            Intent intent = new Intent(activity, LocationAuthActivity.class);
            intent.putExtra("sdkkey", sdkKey);
            startActivityForResult(intent, 33123121, callback);
        }
    }

    @Override
    @ReactMethod
    public void closeActivity() {
        super.closeActivity();
    }

    @ReactMethod
    public void scanBarcode(final Callback callback) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // 49374 is the request code the scan integrator delivers its result with
            activity.registerCallback(49374, callback);
            // The callback is registered before the scan starts, so it is in place when the result
            // arrives.
            new IntentIntegrator(activity).setCaptureActivity(ScanQRCodeActivity.class).initiateScan();
        }
    }

    @ReactMethod
    public void restartActivity() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            mDialog = new CommonDialog(activity,
                    activity.getString(R.string.menu_restart_app_hint),
                    activity.getString(R.string.menu_restart_app), true,
                    new Resettable() {
                        @Override
                        public void reset() {
                            mDialog.dismiss();
                            // If the activity has no app record, the dialog is still dismissed,
                            // but nothing restarts and the activity stays open.
                            final Application.App app = activity.getApp();
                            if (app != null) {
                                // The network flag is set before the app's start action runs. The
                                // current activity is finished only after that launch has been
                                // issued.
                                BundleManager.getInstance().setNetworkConnected(true);
                                app.startAction(activity);
                                activity.finish();
                            }
                        }

                        @Override
                        public void close() {
                            mDialog.dismiss();
                        }
                    });
            mDialog.show();
        }
    }

    @ReactMethod
    public void getVersionCode(Promise promise) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            promise.resolve(DeviceUtils.getVersionCode(activity.getPackageName(), activity));
        } else {
            // Resolves 0 when no activity is held, instead of rejecting.
            promise.resolve(0);
        }
    }

}
