/*
 * Turns the server's reply to a profile avatar upload into a plain string result on a
 * RequestCallback. OkHttp's onResponse and onFailure are handed, together with this object, to
 * LoginClickHandler.LoginHelper. Meanwhile onSuccess and onFail unwrap a BaseBean envelope whose
 * full generic type getType2 supplies for parsing.
 */
package com.cloud.tmc.login.callback;

import app.login.ToastUtils;
import app.login.callback.LoginClickHandler;
import app.login.callback.RequestCallback;
import app.login.callback2.ApiCallback;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.bean.UploadProfileAvatarBean;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public final class AvatarUploadCallback implements ApiCallback<UploadProfileAvatarBean> {

    public final RequestCallback requestCallback;

    public AvatarUploadCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onFail(BaseBean<Object> fail) {
        // The network-unavailable toast appears only when the helper reports the failure as
        // handled; the code and message reach the caller either way.
        if (LoginClickHandler.LoginHelper.INSTANCE.isFailureHandled(this, fail)) {
            ToastUtils.showRes(R.string.login_network_unavailable);
        }
        requestCallback.onFailure(fail.getCode(), fail.getMessage());
    }

    @Override
    public Type getType2() {
        // Subclassing TypeToken keeps the full generic type BaseBean<UploadProfileAvatarBean>,
        // which a plain class literal would lose to erasure.
        Type type = new AvatarUploadType().getType();
        return type;
    }

    @Override
    public void onSuccess(BaseBean<UploadProfileAvatarBean> bean) {
        RequestCallback requestCallback = this.requestCallback;
        UploadProfileAvatarBean data = bean.getData();
        String oauthProfileAvatarUrl;
        // A missing data object and a missing URL both yield an empty string, so the caller always
        // receives a non-null value.
        if (data == null || (oauthProfileAvatarUrl = data.getOauthProfileAvatarUrl()) == null) {
            oauthProfileAvatarUrl = "";
        }
        requestCallback.onSuccess(oauthProfileAvatarUrl);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(this, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoginClickHandler.LoginHelper.INSTANCE.handleResponse(this, call, response);
    }

    public static final class AvatarUploadType extends TypeToken<BaseBean<UploadProfileAvatarBean>> {}
}
