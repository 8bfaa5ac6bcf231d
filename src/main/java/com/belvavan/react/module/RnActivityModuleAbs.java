/*
 * Base class for the React Native modules here. It holds the host BaseActivity behind a
 * SoftReference, so the bridge does not keep it alive. Subclasses reach the activity only through
 * these helpers. Each helper checks both the reference and what it points to, and does nothing
 * when the activity is gone.
 */
package com.belvavan.react.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.belvavan.react.activity.base.BaseActivity;

import java.lang.ref.SoftReference;

public abstract class RnActivityModuleAbs extends ReactContextBaseJavaModule {

    /**
     * Subclasses use these as the code and message of every Promise rejection they issue.
     */
    public static final String DEFAULT_ERROR_CODE = "DEFAULT_ERROR_CODE";
    public static final String DEFAULT_ERROR_MESSAGE = "default error message";

    private SoftReference<BaseActivity> mActivityRef;

    public RnActivityModuleAbs(ReactApplicationContext reactContext, SoftReference<BaseActivity> activity) {
        super(reactContext);
        mActivityRef = activity;
    }

    public BaseActivity getBaseActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    public void closeActivity() {
        Activity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        // Skipping an activity that is already finishing avoids calling finish on it a second
        // time.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Does nothing when no activity is held, and then callback is never called. Otherwise both
     * requestCode and callback go to BaseActivity.startActivityForCallback.
     */
    public void startActivityForResult(Intent intent, int requestCode, Callback callback) {
        BaseActivity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        if (activity != null) {
            activity.startActivityForCallback(intent, requestCode, callback);
        }
    }

    public void startActivity(Intent intent) {
        Activity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
