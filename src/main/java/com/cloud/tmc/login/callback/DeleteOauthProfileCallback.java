/*
 * Turns the reply to an oauth-profile removal request into calls on an
 * IDeleteOauthProfileListener. Raw OkHttp results are handed to LoginClickHandler.LoginHelper
 * together with this object. onSuccess reports plain success. onFail may first show a
 * network-unavailable toast, then passes on the server's code and message.
 */
package com.cloud.tmc.login.callback;

import app.login.callback.LoginClickHandler;
import app.login.callback2.ApiCallback;
import app.login.ToastUtils;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.listener.IDeleteOauthProfileListener;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 解绑oauthProfile
 */
public final class DeleteOauthProfileCallback implements ApiCallback<Object> {
    public final IDeleteOauthProfileListener listener;

    public DeleteOauthProfileCallback(IDeleteOauthProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseBean<Object> bean) {
        listener.onSuccess();
    }

    @Override
    public void onFail(BaseBean<Object> fail) {
        // The toast appears only when the helper's check returns true. The listener is told of the
        // failure in both cases.
        boolean flag = LoginClickHandler.LoginHelper.INSTANCE.isFailureHandled(this, fail);
        if (flag) {
            ToastUtils.showRes(R.string.login_network_unavailable);
        }
        listener.onFailure(fail.getCode(), fail.getMessage());
    }

    @Override
    public Type getType2() {
        // The reply is parsed as BaseBean<Object>, and its data is not read.
        Type type = new DeleteOauthProfileResponseType().getType();
        return type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(this, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoginClickHandler.LoginHelper.INSTANCE.handleResponse(this, call, response);
    }
}
