/*
 * Gives React Native JavaScript, under the name AndroidDataBundleManager, read access to the
 * bundle record of the hosting BaseActivity, plus control over its title and left capsule.
 * getBundleInfo copies that record into the flat BundleInfo type, whose Gson names fix the JSON
 * keys JS sees, and resolves it as JSON. The two setters pass their values straight to the
 * activity. Every call depends on the held activity still existing.
 */
package com.belvavan.react.module;

import androidx.annotation.NonNull;

import app.config.parse.AppHelper;

import com.google.gson.annotations.SerializedName;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.belvavan.react.activity.base.BaseActivity;
import com.belvavan.react.management.bean.Bundle;

import java.lang.ref.SoftReference;

public class RnBundleModule extends RnActivityModuleAbs {

    @NonNull
    @Override
    public String getName() {
        return "AndroidDataBundleManager";
    }

    public RnBundleModule(ReactApplicationContext reactContext, SoftReference<BaseActivity> activity) {
        super(reactContext, activity);
    }

    @ReactMethod
    public void getBundleInfo(Promise promise) {
        // Starts as failure and is cleared only next to the resolve, so each call ends in exactly
        // one resolve or one reject.
        boolean isBad = true;
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            Bundle data = activity.getBundle();
            if (data != null) {
                BundleInfo bundleInfo = new BundleInfo();
                bundleInfo.bundleId = data.bundleId;
                bundleInfo.bundleMd5 = data.bundleMd5;
                bundleInfo.bundleSize = data.bundleSize;
                bundleInfo.bundleTitle = data.bundleTitle;
                bundleInfo.bundleStatus = data.bundleStatus;
                bundleInfo.bundleUrl = data.bundleUrl;
                bundleInfo.bundleVersion = data.bundleVersion;
                bundleInfo.minSdkVersion = data.minSdkVersion;
                bundleInfo.moduleName = data.moduleName;
                // Two fields change name on the way out: startArg is sent as bundleArg, and
                // filePath is sent as bundleFilePath.
                bundleInfo.bundleArg = data.startArg;
                bundleInfo.startFlag = data.startFlag;
                bundleInfo.compression = data.compression;
                bundleInfo.compressPath = data.compressPath;
                bundleInfo.modulePath = data.modulePath;
                bundleInfo.bundleFilePath = data.filePath;
                isBad = false;

                promise.resolve(AppHelper.toJson(bundleInfo));
            }
        }
        if (isBad) {
            promise.reject(DEFAULT_ERROR_CODE, DEFAULT_ERROR_MESSAGE);
        }
    }

    /**
     * JSON shape of a bundle record as JS receives it. Each SerializedName sets the key, so
     * renaming a Java field leaves the JSON unchanged, while editing an annotation changes what JS
     * reads.
     */
    public static class BundleInfo {
        @SerializedName("bundleId")
        public int bundleId;
        @SerializedName("bundleStatus")
        public int bundleStatus;
        @SerializedName("bundleSize")
        public double bundleSize;
        @SerializedName("bundleTitle")
        public String bundleTitle;
        @SerializedName("bundleUrl")
        public String bundleUrl;
        @SerializedName("bundleMd5")
        public String bundleMd5;
        @SerializedName("compression")
        public String compression;
        @SerializedName("compressPath")
        public String compressPath;
        @SerializedName("bundleFilePath")
        public String bundleFilePath;
        @SerializedName("modulePath")
        public String modulePath;
        @SerializedName("bundleArg")
        public String bundleArg;
        @SerializedName("startFlag")
        public int startFlag;
        @SerializedName("bundleVersion")
        public int bundleVersion;
        @SerializedName("minSdkVersion")
        public int minSdkVersion;
        @SerializedName("moduleName")
        public String moduleName;
    }

    @ReactMethod
    public void setTitle(String title) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // Silently ignored when the held activity is gone, as is showLeftCapsuleUI below.
            activity.setTitle(title);
        }
    }

    @ReactMethod
    public void showLeftCapsuleUI(boolean showLeftCapsuleUI) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setLeftCapsuleVisible(showLeftCapsuleUI);
        }
    }

}
