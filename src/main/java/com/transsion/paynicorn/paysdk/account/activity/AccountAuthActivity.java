/*
 * Runs an account authorization screen opened by a deep link. onNetworkAvailable reads the sdkkey
 * and redirect_url query parameters and asks apiViewModel for the app's info. Only on a "200"
 * reply does it fill the app name, provider, logo and prompts and reveal the authorize and cancel
 * buttons. Cancel ends with RESULT_CANCELED, and authorize is handled by AuthorizeClickListener
 * and OauthCallback, which read apiViewModel, sdkKey and redirectUrl through the static accessors.
 * Every failure path here sets RESULT_CANCELED with a short reason in the "result" extra and
 * finishes.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.account.guard.AccountRequired;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

@AccountRequired(needLogin = true, needPassword = true, needPhone = true)
public class AccountAuthActivity extends BaseVMActivity {
    // Join point metadata used by the double-click guard on the cancel button
    public static JoinPoint.StaticPart cancelClickStaticPart = null;
    /**
     * Set only in getViewModel; every use below, including those from the click listener and its
     * callback, dereferences it without a null check.
     */
    public ApiViewModel apiViewModel;
    public TextView contentText, permissionText, appNameText, merchantText;
    public Button oauthButton, cancelButton;
    public ImageView appLogo;
    public View applicationView;
    /**
     * Filled from the deep link in onNetworkAvailable and read later by the authorize flow;
     * redirectUrl may stay null, while sdkKey is non-null whenever the buttons are visible.
     */
    public String sdkKey, redirectUrl;

    static {
        // Must run at class load, before any cancel click builds a join point from
        // cancelClickStaticPart.
        initStaticParts();
    }

    /**
     * These static accessors let AuthorizeClickListener and OauthCallback reach this screen's
     * state; they return whatever is stored, including null.
     */
    public static ApiViewModel getApiViewModel(AccountAuthActivity activity) {
        return activity.apiViewModel;
    }

    public static String getRedirectUrl(AccountAuthActivity activity) {
        return activity.redirectUrl;
    }

    public static String getSdkKey(AccountAuthActivity activity) {
        return activity.sdkKey;
    }

    /**
     * Describes the cancel handler as a join point so the double-click guard can read the clicked
     * view as its first argument.
     */
    public static void initStaticParts() {
        Factory factory = new Factory("AccountAuthActivity.java", AccountAuthActivity.class);
        cancelClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.AccountAuthActivity",
                        "android.view.View", "v", "", "void"), 163);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_auth;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.authorize_verification);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        contentText = findViewById(R.id.tv_content);
        permissionText = findViewById(R.id.tv_permission);
        oauthButton = findViewById(R.id.btn_oauth);
        cancelButton = findViewById(R.id.btn_cancel);
        appLogo = findViewById(R.id.app_logo);
        appNameText = findViewById(R.id.app_name);
        merchantText = findViewById(R.id.merchant);
        applicationView = findViewById(R.id.application);

        // Both buttons stay hidden until app info loads successfully, so nothing can be authorized
        // before sdkKey has been looked up.
        oauthButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        cancelButton.setOnClickListener(this::onCancelClick);
        oauthButton.setOnClickListener(new AuthorizeClickListener(this));
    }

    /**
     * Wraps the click in a join point whose only argument is the clicked view, then lets
     * onCancelClickAround decide whether the click counts.
     */
    private void onCancelClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(cancelClickStaticPart, this, this, view);
        onCancelClickAround(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reports the user's refusal to the caller as RESULT_CANCELED with a fixed reason, then closes
     * the screen.
     */
    public static final void onCancelClickBody(AccountAuthActivity activity, View view, JoinPoint joinPoint) {
        Intent intent = new Intent();
        intent.putExtra("result", "user reject to authorize");
        activity.setResult(RESULT_CANCELED, intent);
        activity.finish();
    }

    // Runs the cancel action only when the click is not a repeated quick click
    public static final void onCancelClickAround(AccountAuthActivity activity, View view, JoinPoint joinPoint,
                                                 DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // ClickGuard judges the view stored as the join point's first argument, the same view
        // given to onCancelClick; a repeated quick click is only logged.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onCancelClickBody(activity, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    @Override
    public void onNetworkAvailable() {
        // A missing URI ends with "invalid deeplink" and a URI without sdkkey ends with "invalid
        // parameters"; redirect_url is optional.
        Uri data = getIntent().getData();
        if (data != null) {
            sdkKey = data.getQueryParameter("sdkkey");
            redirectUrl = data.getQueryParameter("redirect_url");
            if (sdkKey != null) {
                // Each callback below dismisses this dialog first, on success and on failure
                // alike.
                apiViewModel.showLoadingDialog(this);
                apiViewModel.getAppInfo(this, sdkKey, new BaseResponseCallback<Application.GetInfoRsp>(this) {
                    @Override
                    public void onError(Call call, int errno, String msg) {
                        apiViewModel.dismissDialog();
                        Intent intent = new Intent();
                        intent.putExtra("result", "network error");
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    @Override
                    public void onResult(Call call, Application.GetInfoRsp data) {
                        apiViewModel.dismissDialog();
                        // responseCode is compared as the string "200"; any other code, a null
                        // reply or null data is treated as an unknown app.
                        if (data != null && "200".equals(data.responseCode) && data.data != null) {
                            appNameText.setText(data.data.name);
                            merchantText.setText(data.data.provider);
                            ImageLoader.loadImage(AccountAuthActivity.this.getApplicationContext(), data.data.icon, appLogo);

                            // An empty name or provider is passed as an empty string so the prompt
                            // is still formatted.
                            String tip = String.format(getResources().getString(R.string.agree_authorize),
                                    TextUtils.isEmpty(data.data.name) ? "" : data.data.name);
                            contentText.setText(tip);
                            String permission = String.format(getResources().getString(R.string.oauth_authorize_options),
                                    TextUtils.isEmpty(data.data.provider) ? "" : data.data.provider);
                            permissionText.setText(permission);
                            oauthButton.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.VISIBLE);
                            applicationView.setVisibility(View.VISIBLE);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("result", "app not found");
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", "invalid parameters");
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", "invalid deeplink");
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public BaseViewModel getViewModel() {
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setLoadingVisible(boolean refreshing) {

    }
}
