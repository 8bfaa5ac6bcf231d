/*
 * Receives the oauth reply for the authorize button and ends the activity with a result. On a
 * "200" reply with data it may open the redirect URL carrying the code, then returns the whole
 * reply as JSON with RESULT_OK; otherwise it returns RESULT_CANCELED with a reason.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.config.parse.AppHelper;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.OauthRsp;

import okhttp3.Call;

public class OauthCallback extends ObjectCallback<OauthRsp> {
    public final AuthorizeClickListener listener;

    public OauthCallback(AuthorizeClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onError(Call call, int errno, String msg) {
        AccountAuthActivity.getApiViewModel(listener.activity).dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("result", "network error");
        listener.activity.setResult(Activity.RESULT_CANCELED, intent);
        listener.activity.finish();
    }

    @Override
    public void onSuccess(Call call, OauthRsp data) {
        AccountAuthActivity.getApiViewModel(listener.activity).dismissDialog();
        if (data != null && "200".equals(data.responseCode) && data.data != null) {

            // The code is appended with "?authcode=" when the URL has no query yet and with
            // "&authcode=" when it already contains "?", so existing parameters are kept.
            if (AccountAuthActivity.getRedirectUrl(listener.activity) != null) {
                String redirectUrl;
                if (AccountAuthActivity.getRedirectUrl(listener.activity).contains("?")) {
                    redirectUrl = AccountAuthActivity.getRedirectUrl(listener.activity) + "&authcode=" + data.data;
                } else {
                    redirectUrl = AccountAuthActivity.getRedirectUrl(listener.activity) + "?authcode=" + data.data;
                }
                Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
                redirectIntent.setData(Uri.parse(redirectUrl));
                listener.activity.startActivity(redirectIntent);
            }

            String result = AppHelper.toJson(data);
            Intent intent = new Intent();
            intent.putExtra("result", result);
            listener.activity.setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", "failed to authorize");
            listener.activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        // Runs on both branches, so the screen closes after any reply that reaches onSuccess,
        // redirected or not.
        listener.activity.finish();
    }
}
