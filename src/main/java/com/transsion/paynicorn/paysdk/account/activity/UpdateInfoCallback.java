package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;

import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.BindPhoneRsp;

import okhttp3.Call;

/**
 * Handles the nickname update reply; both outcomes first dismiss the view model's dialog. An error
 * shows a network error dialog. A "200" reply shows the server message as a toast, saves the
 * returned account, sets RESULT_OK and finishes, while any other code only shows the message and
 * keeps the page open.
 */
public class UpdateInfoCallback extends ObjectCallback<BindPhoneRsp> {
    public final NickNameClickListener clickListener;

    public UpdateInfoCallback(NickNameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(Call call, int code, String e) {
        this.clickListener.activity.viewModel.dismissDialog();
        this.clickListener.activity.viewModel.showNetworkErrorDialog(this.clickListener.activity);
    }

    @Override
    public void onSuccess(Call call, BindPhoneRsp rsp) {
        this.clickListener.activity.viewModel.dismissDialog();
        // String.valueOf(200) gives "200", so this is the same string test the other callbacks
        // use.
        if(rsp.responseCode.equals(String.valueOf(200))) {
            ToastUtils.showSuccessToast(clickListener.activity.getApplicationContext(), rsp.responseMessage);
            this.clickListener.activity.saveAccountInfo(rsp.accountInfo);
            this.clickListener.activity.setResult(Activity.RESULT_OK);
            this.clickListener.activity.finish();
        }else{
            ToastUtils.showToast(clickListener.activity.getApplicationContext(), rsp.responseMessage);
        }
    }
}
