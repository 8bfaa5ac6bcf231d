/*
 * Sends a social login request to the account server. On a reply with an access token, it stores
 * the session locally, marks the user as logged in and closes the calling screen. The request is
 * serialised to JSON and posted asynchronously. The loading dialog shown first is dismissed at the
 * start of both callbacks.
 */
package com.belvavan.pay.account;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest.LoginRequest;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;

import java.util.Random;

import lib.pay.sdk.app.account.AccountEndpoints;
import app.account.util.CountryUtils;
import app.account.util.ToastUtils;
import app.config2.SessionManager;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import okhttp3.Call;

public class LoginViewModel extends BaseViewModel {
    public void login(LoginRequest request, Activity activity, String type) {
        showLoadingDialog(activity);
        HttpUtil.postJsonTo(AppHelper.toJson(request), AccountEndpoints.loginUrl, new ObjectCallback<LoginRsp>() {
            @Override
            public void onError(Call call, int errorNumber, String errorMessage) {
                dismissDialog();
                // After a network failure nothing is stored and the calling activity stays open.
                showNetworkErrorDialog(activity);
            }

            @Override
            public void onSuccess(Call call, LoginRsp response) {
                dismissDialog();
                // A reply counts as a login only when it carries account info with an access
                // token. A non-null reply without one shows its responseMessage as a toast, and a
                // null reply only closes the loading dialog.
                if (response != null && response.accountInfo != null && response.accountInfo.accessToken != null) {
                    // The whole account info is saved as JSON, and the token is saved separately
                    // under ACCESS_TOKEN, before CountryUtils.restoreAccountInfo is called with
                    // the activity.
                    String account = AppHelper.toJson(response.accountInfo);
                    PrefsHelper.putPref(activity, "sp_account_info", account);
                    PrefsHelper.putPref(activity, "ACCESS_TOKEN",
                            response.accountInfo.accessToken);
                    CountryUtils.restoreAccountInfo(activity);
                    Random rand = new Random();
                    // nextInt covers the whole int range, so the stored code may be negative, for
                    // example -812345, and a new value is written on every successful login.
                    int code = rand.nextInt();
                    PrefsHelper.putPref(activity, "sp_login_code", code);

                    Bundle params = new Bundle();
                    if (request.tpType != null) {
                        params.putString("type", request.tpType);
                    }
                    FirebaseAnalytics.getInstance(activity).logEvent("LOGIN_SUCCEED", params);
                    // The shared login state is set to true before the activity finishes, so it is
                    // already updated when the screen closes.
                    SessionManager.getInstance().loginState.setValue(true);
                    activity.finish();
                } else if (response != null) {
                    ToastUtils.showToast(activity.getApplicationContext(), response.responseMessage);
                }
            }
        });
    }
}
