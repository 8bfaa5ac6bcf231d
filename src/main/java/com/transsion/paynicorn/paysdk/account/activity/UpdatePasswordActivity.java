/*
 * Lets the user set a new password. The screen reads a phone token from the launching intent and
 * waits for the VerifyEditText to report finished input. It then encrypts the input and sends an
 * update request through ApiViewModel while a loading dialog shows. On a "200" response it stores
 * the returned account data and access token, restores account info and closes; any other code
 * logs out and closes; a network error shows a dialog that closes the screen. Back taps pass a
 * fast-double-click check before onBackPressed runs.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.net.callback.Resettable;
import app.config.parse.AppHelper;
import app.support.CommonDialog;
import app.support.Logger;
import app.support.PasswordEncryptor;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.UpdatePasswordRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.transsion.paynicorn.paysdk.manager.view.VerifyEditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

public class UpdatePasswordActivity extends BaseVMActivity{
    /**
     * Built once in the static initializer and reused for every back-click join point created in
     * onBackClicked.
     */
    private static JoinPoint.StaticPart backClickStaticPart = null;
    private VerifyEditText passwordInput;
    /**
     * Taken from the "phone_token" extra and copied into each request unchanged; it is null when
     * the extra is absent.
     */
    private String phoneToken;
    /**
     * Assigned only in getViewModel, so that method must have run before input completes or the
     * completion handler has no view model to call.
     */
    private ApiViewModel apiViewModel;
    private ImageView backButton;
    private CommonDialog tipsDialog;

    static {
        preClinit();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initData() {
        phoneToken = getIntent().getStringExtra("phone_token");
        Bundle bundle = new Bundle();
        analytics.logEvent("UPDATE_PASSWORD_START", bundle);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.btn_back);
        // The lambda forwards to onBackClicked so every back tap goes through the double-click
        // check, not straight to onBackPressed.
        backButton.setOnClickListener(v->onBackClicked(v));
        passwordInput = findViewById(R.id.et_pw);
        passwordInput.setCompleteListener(new VerifyEditText.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                // Empty input sends no request and leaves the field as it is.
                if(!TextUtils.isEmpty(content))
                {
                    AccountRequest.UpdatePasswordReq  updatePasswordReq = new AccountRequest.UpdatePasswordReq();
                    updatePasswordReq.phoneToken = phoneToken;
                    // The encryptor is initialised before each encrypt call, not once per screen.
                    PasswordEncryptor.init();
                    updatePasswordReq.password = PasswordEncryptor.encrypt(content);

                    apiViewModel.showLoadingDialog(UpdatePasswordActivity.this);
                    apiViewModel.updatePassword(UpdatePasswordActivity.this,updatePasswordReq, new BaseResponseCallback<UpdatePasswordRsp>(UpdatePasswordActivity.this) {
                        @Override
                        public void onError(Call call, int errorCode, String errMsg) {
                            apiViewModel.dismissDialog();
                            // Reset and close both dismiss the dialog and finish the activity, so
                            // after an error the user cannot retry on this screen.
                            tipsDialog = new CommonDialog(UpdatePasswordActivity.this, UpdatePasswordActivity.this.getString(R.string.belvavan_pay_no_net_tips), UpdatePasswordActivity.this.getString(R.string.ok), true, new Resettable() {
                                @Override
                                public void reset() {
                                    tipsDialog.dismiss();
                                    UpdatePasswordActivity.this.finish();
                                }

                                @Override
                                public void close() {
                                    tipsDialog.dismiss();
                                    UpdatePasswordActivity.this.finish();
                                }
                            });
                            tipsDialog.show();
                        }

                        @Override
                        public void onResult(Call call, UpdatePasswordRsp result) {
                            apiViewModel.dismissDialog();
                            // A null result dismisses the loading dialog but leaves the screen
                            // open with no message.
                            if(result!=null)
                            {
                                // The code is compared as the string "200"; any other value,
                                // including null, takes the logout branch.
                                if("200".equals(result.responseCode))
                                {
                                    // Both preferences are written before restoreAccountInfo is
                                    // called and before finish.
                                    String data = AppHelper.toJson(result.data);
                                    PrefsHelper.putPref(UpdatePasswordActivity.this, "sp_account_info"
                                            , data);
                                    PrefsHelper.putPref(UpdatePasswordActivity.this, "ACCESS_TOKEN"
                                            , result.data.accessToken);
                                    CountryUtils.restoreAccountInfo(UpdatePasswordActivity.this);
                                    UpdatePasswordActivity.this.finish();
                                    Bundle bundle = new Bundle();
                                    analytics.logEvent("UPDATE_PASSWORD_SUCCEED", bundle);
                                }
                                else
                                {
                                    apiViewModel.logout(UpdatePasswordActivity.this);
                                    UpdatePasswordActivity.this.finish();
                                }
                            }
                        }
                    });
                    // The field is cleared right after the request is issued, without waiting for
                    // the response, so it is empty after both success and failure.
                    passwordInput.clearContent();
                }
            }
        });
        passwordInput.requestFocus();
        passwordInput.showSoftKeyboard();

    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call creates a fresh ApiViewModel and replaces the field, so the completion handler
        // uses whichever instance was created last.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    /**
     * No-op on this screen; progress is shown through apiViewModel's loading dialog instead.
     */
    @Override
    public void setRefreshing2(boolean refreshing) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    /**
     * Describes the execution of the back-click lambda so the double-click advice can be applied
     * to it.
     */
    private static void preClinit() {
        Factory factory = new Factory("UpdatePasswordActivity.java", UpdatePasswordActivity.class);
        backClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                        "com.transsion.paynicorn.paysdk.account.activity.UpdatePasswordActivity", "android.view.View", "v", "",
                        "void"), 55);
    }

    // Back click routed through the double-click aspect so rapid repeated taps are ignored.
    private void onBackClicked(View view) {
        // The join point carries the clicked view as its only argument, which the advice later
        // reads back at index 0.
        JoinPoint joinPoint = Factory.makeJP(backClickStaticPart, this, this, view);
        onBackClickedAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The guarded action: a plain back press, reached only when the tap is not a fast repeat.
     */
    private static final void onBackClickedBody(UpdatePasswordActivity activity, View view, JoinPoint joinPoint) {
        activity.onBackPressed();
    }

    private static final void onBackClickedAdvice(UpdatePasswordActivity activity, View view, JoinPoint joinPoint,
                                                  DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When ClickGuard judges the tap to be a fast repeat on the same view, it is dropped and
        // only a debug line is logged.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onBackClickedBody(activity, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }
}
