/*
 * Handles the server reply to adding an address from AddressEditActivity, holding that activity to
 * reach its viewModel and to close it. The loading dialog is dismissed on both error and success;
 * a "200" code finishes the screen, another code toasts the server message, and a null response
 * does nothing further.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.AccountResponse;

import okhttp3.Call;

public class NewAddressCallback extends ObjectCallback<AccountResponse.AddressNewRsp> {

    private final AddressEditActivity activity;

    public NewAddressCallback(AddressEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Call call, int errorCode, String errorMessage) {
        activity.viewModel.dismissDialog();
    }

    @Override
    public void onSuccess(Call call, AccountResponse.AddressNewRsp response) {
        activity.viewModel.dismissDialog();
        if (response != null && "200".equals(response.responseCode)) {
            activity.finish();
        } else if (response != null) {
            ToastUtils.showToast(activity, response.responseMessage);
        }
    }
}
