/*
 * Lets the user confirm a phone number with an SMS code and returns a phone token to the caller.
 * initData reads the country code and number from the intent and asks for a code. Both request
 * paths report to verifyCallback, which fills in the hint and either runs the resend countdown or
 * shows the resend button. When the VerifyEditText reports a complete code, confirmPhone is
 * called; a "200" reply stores the account data in preferences, sets RESULT_OK with the token and
 * finishes. Resend and back clicks pass a ClickGuard double-click check before they act.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.net.callback.Resettable;
import app.config.parse.AppHelper;
import app.support.CommonDialog;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.ConfirmPhoneRsp;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.belvavan.paysdk.account.bean.VerifyPhoneRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.transsion.paynicorn.paysdk.manager.view.VerifyEditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

public class ConfirmPhoneActivity extends BaseVMActivity {

    public TextView hintText;
    public VerifyEditText smsCodeInput;
    public Button resendButton;
    public ImageView backButton;
    public TextView countdownText;
    
    /**
     * Both come from the "pcc" and "phone" extras and may be null; the code adds the "+" itself
     * when formatting, so "44" and "7700900123" become "+44 7700900123".
     */
    public String areaCode;
    public String phone;
    /**
     * Holds the most recently shown dialog; each error path overwrites it, and every Resettable
     * handler dismisses whatever this field holds when it runs.
     */
    public CommonDialog dialog;
    /**
     * Set in getViewModel; sendVerifyRequest and the code listener call through it, so it must be
     * set before initData runs.
     */
    public ApiViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_phone;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {

        areaCode = getIntent().getStringExtra("pcc");
        phone = getIntent().getStringExtra("phone");

        // The first code is requested as soon as the data is loaded; the resend button stays
        // hidden until verifyCallback or the countdown shows it.
        sendVerifyRequest();

        Bundle bundle = new Bundle();
        bundle.putString("phone", "+"+areaCode+" "+phone);
        analytics.logEvent("CONFIRM_PHONE_START", bundle);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        resendButton = findViewById(R.id.btn_resend);
        resendButton.setOnClickListener(v -> onResendButtonClick(v));
        // Hidden at the start so a code cannot be requested again before the first reply arrives.
        resendButton.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(v -> onBackButtonClick(v));
        countdownText = findViewById(R.id.hint3);
        countdownText.setVisibility(View.INVISIBLE);

        hintText = findViewById(R.id.hint2);
        smsCodeInput = findViewById(R.id.sms_code);

        smsCodeInput.setCompleteListener(new VerifyEditText.OnCompleteListener() {
            @Override
            public void onComplete(String smsCode) {
                // An empty code is ignored and sends no request.
                if(!TextUtils.isEmpty(smsCode)){
                    AccountRequest.ConfirmPhoneReq req = new AccountRequest.ConfirmPhoneReq();
                    req.smsCode = smsCode;
                    // Both onError and onResult dismiss this loading dialog first.
                    viewModel.showLoadingDialog(ConfirmPhoneActivity.this);
                    viewModel.confirmPhone(ConfirmPhoneActivity.this, req, new BaseResponseCallback<ConfirmPhoneRsp>(ConfirmPhoneActivity.this) {

                        @Override
                        public void onError(Call call, int code, String errMsg) {
                            viewModel.dismissDialog();
                            // A failed confirm shows a network tip whose buttons both dismiss and
                            // finish, so the caller never gets RESULT_OK on this path.
                            dialog = new CommonDialog(ConfirmPhoneActivity.this, getString(R.string.belvavan_pay_no_net_tips), getString(R.string.ok), true, new Resettable() {

                                @Override
                                public void reset() {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void close() {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onResult(Call call, ConfirmPhoneRsp rsp) {
                            viewModel.dismissDialog();
                            // A null response only dismisses the loading dialog and leaves the
                            // page open.
                            if(rsp != null) {
                                // The JSON account info and the access token are written to
                                // preferences before restoreAccountInfo runs; the phone token then
                                // goes back in the "phone_token" extra.
                                if("200".equals(rsp.responseCode)){
                                    String accountJson = AppHelper.toJson(rsp.data.accountInfo);
                                    PrefsHelper.putPref(ConfirmPhoneActivity.this, "sp_account_info", accountJson);
                                    PrefsHelper.putPref(ConfirmPhoneActivity.this, "ACCESS_TOKEN", rsp.data.accountInfo.accessToken);
                                    CountryUtils.restoreAccountInfo(ConfirmPhoneActivity.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("phone_token", rsp.data.phoneToken);
                                    setResult(RESULT_OK, intent);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", "+"+areaCode+" "+phone);
                                    analytics.logEvent("CONFIRM_PHONE_SUCCEED", bundle);

                                    finish();
                                    return;
                                }else{
                                    // With a server message the page finishes once the dialog is
                                    // closed; with no message it falls through to finish at once.
                                    if(rsp.responseMessage!=null){
                                        dialog = new CommonDialog(ConfirmPhoneActivity.this, rsp.responseMessage, getString(R.string.ok),true, new Resettable() {

                                            @Override
                                            public void reset() {
                                                dialog.dismiss();
                                                finish();
                                            }

                                            @Override
                                            public void close() {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                        return;
                                    }
                                }
                                finish();
                            }
                        }
                    });
                }
            }
        });
        smsCodeInput.requestFocus();
        smsCodeInput.showSoftKeyboard();
    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call makes a new ApiViewModel and stores it in viewModel, which every request in
        // this class uses.
        viewModel = new ApiViewModel();
        return viewModel;
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {

    }

    @Override
    public void setRefreshing2(boolean isLoading) {

    }

    // Accounts below level 3 add the phone, others verify the bound one
    public final void sendVerifyRequest() {
        // The choice depends on the stored account's level; with no stored account nothing is
        // sent, so after resendCode the resend button stays hidden.
        LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(this);
        if(accountInfo != null) {
            if (accountInfo.level < 3) {
                if(areaCode != null && phone != null ) {
                    AccountRequest.AddPhoneReq req = new AccountRequest.AddPhoneReq();
                    // Integer.parseInt throws NumberFormatException if areaCode is not a plain
                    // decimal number.
                    req.areaCode = Integer.parseInt(areaCode);
                    req.phone = phone;
                    viewModel.addPhone(this, req, verifyCallback);
                }
            }else{
                // In this branch the intent's areaCode and phone are not sent; the request carries
                // no fields.
                AccountRequest.VerifyPhoneReq req = new AccountRequest.VerifyPhoneReq();
                viewModel.verifyPhone(this, req, verifyCallback);
            }
        }
    }

    /**
     * Shared by addPhone and verifyPhone. It uses hintText, resendButton and countdownText, so
     * initView must have bound them before a reply arrives.
     */
    public BaseResponseCallback<VerifyPhoneRsp> verifyCallback = new BaseResponseCallback<VerifyPhoneRsp>(this) {

        @Override
        public void onError(Call call, int code, String errMsg) {
            // After a failed send the resend button is shown so the user can retry; this dialog
            // only dismisses and the page stays open.
            resendButton.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.INVISIBLE);
            dialog = new CommonDialog(ConfirmPhoneActivity.this, getString(R.string.belvavan_pay_no_net_tips), getString(R.string.ok), true, new Resettable() {

                @Override
                public void reset() {
                    dialog.dismiss();
                }

                @Override
                public void close() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        @Override
        public void onResult(Call call, VerifyPhoneRsp rsp) {
            if(rsp != null) {
                if("200".equals(rsp.responseCode)){
                    // The hint shows the number from the reply, not the intent. For example,
                    // areaCode 44 and phoneNumber 7700900123 fill the format placeholder with "+44
                    // 7700900123".
                    if(rsp.data.areaCode!=null&&rsp.data.phoneNumber!=null){
                        String hintRaw = getString(R.string.belvavan_enter_sms_hint);
                        String phoneStr = "+"+rsp.data.areaCode+" "+rsp.data.phoneNumber;
                        hintText.setText(String.format(hintRaw, phoneStr));
                    }
                    // duration is in seconds: 60 becomes a 60000 ms timer that ticks every 1000
                    // ms, with the countdown shown and resend hidden until onFinish swaps them.
                    // Zero or less shows resend at once.
                    if(rsp.data.duration > 0) {
                        resendButton.setVisibility(View.INVISIBLE);
                        countdownText.setVisibility(View.VISIBLE);
                        new CountDownTimer(rsp.data.duration * 1000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                String raw = getString(R.string.belvavan_send_sms_hint);
                                // Each tick writes the remaining time into the hint, e.g. 59000 ms
                                // shows "00:00:59".
                                countdownText.setText(String.format(raw, formatTime(millisUntilFinished)));
                            }

                            @Override
                            public void onFinish() {
                                resendButton.setVisibility(View.VISIBLE);
                                countdownText.setVisibility(View.INVISIBLE);
                            }
                        }.start();
                    }else{
                        resendButton.setVisibility(View.VISIBLE);
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // A non-"200" reply ends the page: with a message it finishes when the dialog
                    // is closed, without one it finishes at once.
                    if(rsp.responseMessage != null){
                        dialog = new CommonDialog(ConfirmPhoneActivity.this, rsp.responseMessage, getString(R.string.ok),true, new Resettable() {

                            @Override
                            public void reset() {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void close() {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    finish();
                }
            }
        }
    };

    // Formats the remaining time as HH:mm:ss
    public final String formatTime(long millis){
        // Integer division drops the part below one second, then the seconds are split into hours,
        // minutes and seconds: 3725000 ms → 3725 s → "01:02:05". Hours are not capped at 24.
        int seconds = (int) (millis / 1000) ;
        int SECONDS = seconds % 60;
        int minutes = seconds / 60;
        int MINUTES = minutes % 60;
        int HH = minutes / 60;
        return String.format("%02d:%02d:%02d", HH, MINUTES, SECONDS);
    }

    private void onResendButtonClick(View view) {
        // Packs the activity and the clicked view into a JoinPoint, so the check can read the view
        // as argument 0.
        JoinPoint joinPoint = Factory.makeJP(resendClickSignature, this, this, view);
        onResendClickChecked(ConfirmPhoneActivity.this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    public static final void onResendClickChecked(ConfirmPhoneActivity confirmActivity, View view, JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // args[0] is the view passed to makeJP; a click that ClickGuard flags as a fast repeat is
        // only logged.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            resendCode(confirmActivity, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }

    public static final void resendCode(ConfirmPhoneActivity confirmActivity, View view, JoinPoint joinPoint) {
        // The button is hidden before resending, so it cannot be pressed again until
        // verifyCallback or the countdown shows it.
        confirmActivity.resendButton.setVisibility(View.INVISIBLE);
        confirmActivity.sendVerifyRequest();

        Bundle bundle = new Bundle();
        bundle.putString("phone", "+"+confirmActivity.areaCode+" "+confirmActivity.phone);
        confirmActivity.analytics.logEvent("CONFIRM_PHONE_RESEND", bundle);
    }

    private void onBackButtonClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(backClickSignature, this, this, view);
        onBackClickChecked(ConfirmPhoneActivity.this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    public static final void onBackClickChecked(ConfirmPhoneActivity bindPhoneActivity, View view, JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same double-click check as resend; only a click that passes reaches goBack.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            goBack(bindPhoneActivity, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }

    public static final void goBack(ConfirmPhoneActivity confirmActivity, View view, JoinPoint joinPoint) {
        // Behaves like the system back key, so the result stays whatever was set before, if
        // anything.
        confirmActivity.onBackPressed();
    }

    public static JoinPoint.StaticPart resendClickSignature;
    public static JoinPoint.StaticPart backClickSignature;

    // Join point descriptors for the click handlers guarded by the double-click aspect
    public static void initJoinPoints() {
        // Called once from the static initializer, so both signatures are set before any click
        // handler passes them to makeJP.
        Factory factory = new Factory("ConfirmPhoneActivity.java", ConfirmPhoneActivity.class);
        backClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.transsion.paynicorn.paysdk.account.activity.ConfirmPhoneActivity", "android.view.View", "v", "", "void"), 176);
        resendClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.ConfirmPhoneActivity", "android.view.View", "v", "", "void"), 163);
    }

    static {
        // Runs when the class loads, before any click can happen.
        initJoinPoints();
    }
}
