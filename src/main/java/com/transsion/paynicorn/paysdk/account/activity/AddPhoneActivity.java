/*
 * Collects a phone number to add to the account and sends it to ConfirmPhoneActivity for
 * verification. On start it logs an analytics event, shows a default country code and opens the
 * Google credentials hint picker; a picked number that PhoneE164 accepts fills the code and number
 * fields. The country-code, back and continue clicks each pass a double-click check before their
 * bodies run. Continue strips spaces and dashes. A number that fails validation shows a prompt
 * whose confirm button still goes on with it. Back, from the button or the system, logs out, and a
 * successful verification logs a success event and closes the screen.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.CommonDialog;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.paynicorn.paysdk.account.utils.PhoneE164;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

public class AddPhoneActivity extends BaseVMActivity {
    // Join points of the click handlers, passed to the double-click guard
    public static JoinPoint.StaticPart continueClickJoinPoint;
    public static JoinPoint.StaticPart backClickJoinPoint;
    public static JoinPoint.StaticPart countryCodeClickJoinPoint;
    public ApiViewModel apiViewModel;
    public TextView countryCodeView;
    public EditText phoneInput;
    public Button btn_continue;
    public ImageView backButton;
    /**
     * Built in initView with the credentials API; requestPhoneHint needs it to exist before it
     * runs.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Country calling code without the plus sign; it starts at a fixed default and is replaced by
     * the country picker or by a valid hint.
     */
    public String countryCode;
    /**
     * Kept in a field so PhoneConfirmListener can dismiss it through getPromptDialog.
     */
    public CommonDialog promptDialog;

    static {
        // Created when the class loads, so the join points exist before any click handler builds a
        // JoinPoint from them.
        initJoinPoints();
    }

    /**
     * These static accessors let PhoneConfirmListener, a separate class, read the prompt and the
     * current country code.
     */
    public static CommonDialog getPromptDialog(AddPhoneActivity activity) {
        return activity.promptDialog;
    }

    public static String getCountryCode(AddPhoneActivity activity) {
        return activity.countryCode;
    }

    /**
     * Each static part records a handler signature and a source position; the advice methods read
     * only the clicked View from the join point's arguments.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("AddPhoneActivity.java", AddPhoneActivity.class);
        continueClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.transsion.paynicorn.paysdk.account.activity.AddPhoneActivity",
                "android.view.View", "v", "", "void"), 86);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.transsion.paynicorn.paysdk.account.activity.AddPhoneActivity",
                "android.view.View", "v", "", "void"), 80);
        countryCodeClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.AddPhoneActivity",
                "android.view.View", "v", "", "void"), 66);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_phone;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {
        //do-nothing
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        //do-nothing
    }

    @Override
    public void initData() {
        Bundle bundle = new Bundle();
        analytics.logEvent("ADD_PHONE_START", bundle);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        countryCodeView = findViewById(R.id.country_code);
        phoneInput = findViewById(R.id.et_phone);
        btn_continue = findViewById(R.id.btn_continue);
        backButton = findViewById(R.id.btn_back);

        countryCodeView.setOnClickListener(v0 -> {
            onCountryCodeClicked(v0);
        });
        countryCode = "86";
        countryCodeView.setText("+" + countryCode);
        backButton.setOnClickListener(v0 -> {
            onBackClicked(v0);
        });
        btn_continue.setOnClickListener(v -> {
            onContinueClicked(v);
        });

        googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();
        // Opens the picker straight away; its answer comes back to onActivityResult as request
        // 680.
        requestPhoneHint();
    }

    @Override
    public BaseViewModel getViewModel() {
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 is the country picker; whenever data is present, the pcc extra replaces the
        // code whatever the result code is.
        if (requestCode == 1002 && data != null) {
            countryCode = data.getStringExtra("pcc");
            countryCodeView.setText("+" + countryCode);
        } else if (requestCode == 680) {
            if (resultCode == RESULT_OK) {
                // Request 680 is the hint picker; only a number that PhoneE164 marks valid
                // overwrites the label, the stored code and the input.
                Credential credentials = data.getParcelableExtra(Credential.EXTRA_KEY);
                final String phoneNumber = credentials.getId();
                PhoneE164 phoneE164 = new PhoneE164(phoneNumber);
                if (phoneE164.mValid) {
                    countryCodeView.setText(phoneE164.mCountryCodeWithPlus);
                    countryCode = phoneE164.mCountryCode;
                    phoneInput.setText(phoneE164.mNumber);
                }
            }
        } else if (requestCode == 670 && resultCode == RESULT_OK) { //verification success
            // Request 670 comes from ConfirmPhoneActivity; on success this screen logs the event
            // and closes.
            Bundle bundle = new Bundle();
            analytics.logEvent("ADD_PHONE_SUCCEED", bundle);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back does not return to the previous screen; it logs out through the view model,
        // as the back button does.
        apiViewModel.logout(this);
    }

    public final void requestPhoneHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true).build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
        try {
            // A failure to launch the picker is caught and dropped, which leaves manual entry.
            startIntentSenderForResult(intent.getIntentSender(), 680, null, 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a join point from the matching static part so the advice can read the clicked view;
     * the back and continue clicks follow the same pattern.
     */
    private void onCountryCodeClicked(View v) {
        JoinPoint joinPoint = Factory.makeJP(countryCodeClickJoinPoint, this, this, v);
        countryCodeClickAdvice(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void countryCodeClickBody(AddPhoneActivity activity, View v, JoinPoint joinPoint) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectCountryActivity.class);
        activity.startActivityForResult(intent, 1002);
    }

    // Runs the handler unless the clicked view reports a double click
    public static final void countryCodeClickAdvice(AddPhoneActivity activity, View v, JoinPoint joinPoint,
                                                    DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            countryCodeClickBody(activity, v, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    private void onBackClicked(View v) {
        JoinPoint joinPoint = Factory.makeJP(backClickJoinPoint, this, this, v);
        backClickAdvice(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void backClickBody(AddPhoneActivity activity, View v, JoinPoint joinPoint) {
        activity.apiViewModel.logout(activity);
    }

    public static final void backClickAdvice(AddPhoneActivity activity, View v, JoinPoint joinPoint,
                                             DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            backClickBody(activity, v, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    private void onContinueClicked(View v) {
        JoinPoint joinPoint = Factory.makeJP(continueClickJoinPoint, this, this, v);
        continueClickAdvice(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void continueClickBody(AddPhoneActivity activity, View v, JoinPoint joinPoint) {
        // Removes spaces, then dashes, then prefixes "+" and the code: code "1" with input "555
        // 010-1234" becomes "5550101234" and then "+15550101234".
        final String phone = activity.phoneInput.getText().toString();
        final String phoneReally = phone.replace(" ", "");
        final String phoneNumber = phoneReally.replace("-", "");
        String phoneE164Str = "+" + activity.countryCode + phoneNumber;
        PhoneE164 phoneE164 = new PhoneE164(phoneE164Str);
        // A valid number goes to confirmation with the code and the cleaned number, not the +
        // form, under request 670.
        if (phoneE164.mValid) {
            Intent intent = new Intent(activity, ConfirmPhoneActivity.class);
            intent.putExtra("pcc", activity.countryCode);
            intent.putExtra("phone", phoneNumber);
            activity.startActivityForResult(intent, 670);
        } else {
            // An invalid number only triggers a warning; the prompt's confirm button still starts
            // confirmation with the same cleaned number.
            activity.promptDialog = new CommonDialog(activity, activity.getString(R.string.phone_number_invalid_prompt),
                    activity.getString(R.string.ok), false, new PhoneConfirmListener(activity, phoneNumber));
            activity.promptDialog.show();
        }
    }

    public static final void continueClickAdvice(AddPhoneActivity activity, View v, JoinPoint joinPoint,
                                                 DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            continueClickBody(activity, v, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }
}
