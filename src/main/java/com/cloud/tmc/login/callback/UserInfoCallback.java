/*
 * Handles the user-info reply: a successful BaseBean is unwrapped, given a fallback nickname when
 * needed, has its suid stored and is passed to an IUserInfoListener. OkHttp's raw onResponse and
 * onFailure go with this object to LoginClickHandler.LoginHelper. Failed envelopes reach the
 * listener's onFailure after an optional toast.
 */
package com.cloud.tmc.login.callback;

import app.login.ToastUtils;
import app.login.callback.LoginClickHandler;
import app.login.callback2.ApiCallback;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.TLogin;
import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.bean.TUserInfo;
import com.cloud.tmc.login.listener.IUserInfoListener;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public final class UserInfoCallback implements ApiCallback<TUserInfo> {

    public final IUserInfoListener listener;

    public UserInfoCallback(IUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(BaseBean<Object> fail) {
        if (LoginClickHandler.LoginHelper.INSTANCE.isFailureHandled(this, fail)) {
            ToastUtils.showRes(R.string.login_network_unavailable);
        }
        listener.onFailure(fail.getCode(), fail.getMessage());
    }


    @Override
    public Type getType2() {
        Type type = new UserInfoType().getType();
        return type;
    }

    @Override
    public void onSuccess(BaseBean<TUserInfo> bean) {
        TUserInfo data = bean.getData();
        // When the envelope carries no data, the listener gets neither onSuccess nor onFailure.
        if (data != null) {
            IUserInfoListener listener = this.listener;

            CharSequence nickname = data.getNickname();
            // Null and empty nicknames alike are replaced by the localized not-set text before the
            // listener sees the object.
            if (nickname == null || nickname.length() == 0) {
                data.setNickname(TLogin.Companion.getAPPLICATION().getString(R.string.login_no_set_nickname));
            }

            // saveSuid runs before the listener is notified, so that order holds for anything the
            // listener triggers.
            LoginClickHandler.LoginHelper.INSTANCE.saveSuid(data.getSuid());

            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(this, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoginClickHandler.LoginHelper.INSTANCE.handleResponse(this, call, response);
    }

    public static final class UserInfoType extends TypeToken<BaseBean<TUserInfo>> {}
}
