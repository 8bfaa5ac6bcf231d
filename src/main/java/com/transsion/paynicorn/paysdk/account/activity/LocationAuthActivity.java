/*
 * Shows an authorization page for the app named by the "sdkkey" extra and, once the user agrees,
 * returns the device's location to the caller as JSON. initData fetches the app's info through
 * ApiViewModel and fills in the name, merchant, icon and text. If the key is missing, the call
 * fails, or the reply is not "200" with data, it finishes with RESULT_CANCELED and a reason in the
 * "result" extra. Both buttons send their clicks through a static join point and ClickGuard, so a
 * fast second tap is dropped. The confirm path requests fine-location permission, and
 * locationCallback builds the result.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.account.util.LocationUtil;
import app.account.util.ToastUtils;
import app.core.AppContext;
import app.support.Logger;
import app.support.PermissionHelper;
import app.config.parse.AppHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 地理位置信息授权页
 */

public class LocationAuthActivity extends BaseVMActivity {

    /**
     * Static join point descriptions, built once by initJoinPoints. onOauthClicked and
     * onCancelClicked pair them with each click's view.
     */
    public static JoinPoint.StaticPart oauthClickJoinPoint;
    public static JoinPoint.StaticPart cancelClickJoinPoint;

    static {
        // Runs at class load, so both static parts are set before any click handler can use them.
        initJoinPoints();
    }

    /**
     * Views bound in initView and filled from the app-info response in initData.
     */
    public ImageView logoView;
    public TextView appNameView;
    public TextView merchantView;
    public TextView contentView;
    public View applicationView;
    public Button oauthButton;
    public Button cancelButton;
    /**
     * Assigned only by getViewModel. initData and its callbacks dereference it.
     */
    public ApiViewModel apiViewModel;
    /**
     * Read from the launching intent's "sdkkey" extra. A null value sends the page straight to a
     * canceled result.
     */
    public String sdkKey;

    /**
     * Receives the outcome of the fine-location request, whether it was made by
     * requestLocationPermission or by onDenied itself.
     */
    public PermissionHelper.PermissionCallback locationCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            // When no location is found, no result is set and the activity stays open.
            Location loc = LocationUtil.findBestLocation(LocationAuthActivity.this);
            if (loc != null) {
                Logger.error("", "location:" + loc.getLatitude() + loc.getLongitude());
                MyLocation myLoc = new MyLocation();
                myLoc.latitude = loc.getLatitude();
                myLoc.longitude = loc.getLongitude();
                myLoc.altitude = loc.getAltitude();
                // Example: a fix of 12.5, 3.25 and 40.0 becomes a JSON object with latitude,
                // longitude and altitude keys. It is returned under the "result" extra with
                // RESULT_OK.
                String result = AppHelper.toJson(myLoc);
                Intent data = new Intent();
                data.putExtra("result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        }

        @Override
        public void onDenied(boolean isNeverShow) {
            // When isNeverShow is true, only a toast appears and no new request is made. Otherwise
            // the request repeats with this same callback, so asking continues until the user
            // grants or permanently denies.
            if (isNeverShow) {
                ToastUtils.showToast(AppContext.get(), getString(R.string.locationon_permission));
            } else {
                String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
                PermissionHelper.requestPermissions(LocationAuthActivity.this, permissions, LocationAuthActivity.this.locationCallback);
            }
        }
    };

    /**
     * Payload turned into JSON by AppHelper.toJson. The SerializedName values fix the JSON keys,
     * so renaming these fields does not change the output.
     */
    public static class MyLocation implements Serializable {
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("altitude")
        public double altitude;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_auth;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        logoView = findViewById(R.id.app_logo);
        appNameView = findViewById(R.id.app_name);
        merchantView = findViewById(R.id.merchant);
        applicationView = findViewById(R.id.application);
        contentView = findViewById(R.id.tv_content);
        oauthButton = findViewById(R.id.btn_oauth);
        cancelButton = findViewById(R.id.btn_cancel);
        // Each lambda hands off to a guarded click path instead of acting directly.
        oauthButton.setOnClickListener(v -> {
            onOauthClicked(v);
        });
        cancelButton.setOnClickListener(v -> {
            onCancelClicked(v);
        });
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {

    }

    @Override
    public void setRefreshing2(boolean isVisible) {

    }

    @Override
    public BaseViewModel getViewModel() {
        // Creates a fresh ApiViewModel on each call. The field keeps the returned instance so
        // initData uses the same one.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void initData() {
        sdkKey = getIntent().getStringExtra("sdkkey");
        if (sdkKey != null) {
            // The loading dialog is dismissed in both onError and onResult.
            apiViewModel.showLoadingDialog(this);
            apiViewModel.getAppInfo(this, sdkKey, new BaseResponseCallback<Application.GetInfoRsp>(this) {
                @Override
                public void onError(Call call, int code, String e) {
                    apiViewModel.dismissDialog();
                    Intent data = new Intent();
                    data.putExtra("result", "network error");
                    setResult(RESULT_CANCELED, data);
                    finish();
                }

                @Override
                public void onResult(Call call, Application.GetInfoRsp baseResponse) {
                    apiViewModel.dismissDialog();
                    // Success needs a non-null response, a responseCode of exactly "200" and
                    // non-null data. Anything else finishes as "app not found".
                    if (baseResponse != null && "200".equals(baseResponse.responseCode) && baseResponse.data != null) {
                        appNameView.setText(baseResponse.data.name);
                        merchantView.setText(baseResponse.data.provider);
                        ImageLoader.loadImage(getApplicationContext(), baseResponse.data.icon, logoView);
                        // A null or empty name is replaced by "", so the formatted text never
                        // shows "null".
                        String content = String.format(getResources().getString(R.string.location_auth_info),
                                TextUtils.isEmpty(baseResponse.data.name) ? "" : (baseResponse.data.name));
                        contentView.setText(content);
                        // The application block becomes visible only after its views are filled.
                        applicationView.setVisibility(View.VISIBLE);
                    } else {
                        Intent data = new Intent();
                        data.putExtra("result", "app not found");
                        setResult(RESULT_CANCELED, data);
                        finish();
                    }
                }
            });
        } else {
            // With no sdkkey extra, the page finishes at once with "invalid parameters".
            Intent data = new Intent();
            data.putExtra("result", "invalid parameters");
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.authorize_verification);
    }

    // Click goes through the double-click guard before requesting the permission
    private void onOauthClicked(View v) {
        // Builds a runtime join point from the static part, using this activity as this and target
        // and the clicked view as its only argument. checkOauthDoubleClick reads that argument
        // back.
        JoinPoint joinPoint = Factory.makeJP(oauthClickJoinPoint, this, this, v);
        checkOauthDoubleClick(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Uses the same locationCallback as onDenied, so a repeated request lands in the same handler.
     */
    public void requestLocationPermission() {
        PermissionHelper.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, locationCallback);
    }

    private void onCancelClicked(View v) {
        JoinPoint joinPoint = Factory.makeJP(cancelClickJoinPoint, this, this, v);
        checkCancelDoubleClick(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        // The signature strings and numbers are only carried inside the join points. Both check
        // methods read just the view argument from them.
        Factory factory = new Factory("LocationAuthActivity.java",
                LocationAuthActivity.class);
        cancelClickJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1002", "lambda$initView$1", "com.transsion.paynicorn.paysdk.account.activity.LocationAuthActivity"
                        , "android.view.View", "i", "", "void"), 141);
        oauthClickJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.LocationAuthActivity"
                        , "android.view.View", "i", "", "void"), 136);
    }

    /**
     * Reached only when the guard lets the click through. It starts the permission request.
     */
    public static final void onOauthConfirmed(LocationAuthActivity context, View v, JoinPoint joinPoint) {
        context.requestLocationPermission();
    }

    /**
     * The user declined, so RESULT_CANCELED is returned with "user reject to authorize".
     */
    public static final void onCancelConfirmed(LocationAuthActivity context, View v, JoinPoint joinPoint) {
        Intent data = new Intent();
        data.putExtra("result", "user reject to authorize");
        context.setResult(RESULT_CANCELED, data);
        context.finish();
    }

    public static final void checkOauthDoubleClick(LocationAuthActivity context, View v, JoinPoint joinPoint, DoubleClickAspect aspect,
                                                   ProceedingJoinPoint proceedingJoinPoint) {
        // The view is the join point's first argument, the same v given to makeJP. A click that
        // ClickGuard reports as a fast repeat is only logged.
        if (!ClickGuard.isFastDoubleClick(((View) proceedingJoinPoint.getArgs()[0]))) {
            onOauthConfirmed(context, v, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }

    public static final void checkCancelDoubleClick(LocationAuthActivity context, View v, JoinPoint joinPoint, DoubleClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard as the confirm button, leading to onCancelConfirmed.
        if (!ClickGuard.isFastDoubleClick(((View) proceedingJoinPoint.getArgs()[0]))) {
            onCancelConfirmed(context, v, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }
}
