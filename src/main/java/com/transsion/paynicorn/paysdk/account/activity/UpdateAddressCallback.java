/*
 * Handles the server reply to updating an existing address from AddressEditActivity, holding that
 * activity for its viewModel and for finishing it. Either outcome dismisses the loading dialog; a
 * "200" code closes the screen, a different code shows the server message as a toast, and a null
 * response is otherwise ignored.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.AccountResponse;

import okhttp3.Call;

public class UpdateAddressCallback extends ObjectCallback<AccountResponse.AddressUpdateRsp> {

    private final AddressEditActivity activity;

    public UpdateAddressCallback(AddressEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Call call, int errorCode, String errorMessage) {
        activity.viewModel.dismissDialog();
    }

    @Override
    public void onSuccess(Call call, AccountResponse.AddressUpdateRsp response) {
        activity.viewModel.dismissDialog();
        if (response != null && "200".equals(response.responseCode)) {
            activity.finish();
        } else if (response != null) {
            ToastUtils.showToast(activity, response.responseMessage);
        }
    }
}
