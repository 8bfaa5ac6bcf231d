/*
 * Handles the server's reply to the profile update and finishes the profile screen in every path.
 * When responseCode is "200", it stores the returned account as JSON and its access token in
 * preferences, reloads the account through CountryUtils, logs a success event and sets RESULT_OK.
 * Any other code shows the server message as a toast, and a null response or an error just
 * finishes.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.os.Bundle;

import account.callback.BaseResponseCallback;

import app.account.util.CountryUtils;
import app.account.util.ToastUtils;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.bean.UpdateAccountRsp;

import okhttp3.Call;

public class UpdateProfileCallback extends BaseResponseCallback<UpdateAccountRsp> {
    private final SetProfileActivity activity;

    public UpdateProfileCallback(SetProfileActivity activity, Activity mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, int code, String msg) {
        // No result is set on error, so the caller gets the activity's default canceled result.
        SetProfileActivity.getApiViewModel(activity).dismissDialog();
        activity.finish();
    }

    @Override
    public void onResult(Call call, UpdateAccountRsp response) {
        SetProfileActivity.getApiViewModel(activity).dismissDialog();
        if (response != null) {
            // The code is compared as the string "200", so a null responseCode falls into the
            // toast branch.
            if("200".equals(response.responseCode)){
                String accountInfoStr = AppHelper.toJson(response.accountInfo);
                PrefsHelper.putPref(activity, "sp_account_info", accountInfoStr);
                PrefsHelper.putPref(activity, "ACCESS_TOKEN", response.accountInfo.accessToken);
                CountryUtils.restoreAccountInfo(activity);

                Bundle mBundle = new Bundle();
                activity.analytics.logEvent("SET_PROFILE_SUCCEED",mBundle);

                activity.setResult(Activity.RESULT_OK);
            }else{
                ToastUtils.showToast(activity, response.responseMessage);
            }
        }
        activity.finish();
    }
}
