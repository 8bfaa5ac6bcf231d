/*
 * Delivers the result of an OAuth profile request to an IOauthProfileListener. The OkHttp hooks
 * route the call through the shared LoginClickHandler.LoginHelper. A non-null data payload goes to
 * onSuccess, and a failure is passed on with its code and message, after a network toast when the
 * helper flags it.
 */
package app.login.callback2;

import app.login.callback.LoginClickHandler;
import app.login.ToastUtils;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.listener.IOauthProfileListener;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public final class OauthProfileCallback implements ApiCallback {

    public final Type type;
    public final IOauthProfileListener listener;

    public OauthProfileCallback(IOauthProfileListener listener, Type type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onFail(BaseBean fail) {

        // The toast is extra; the listener hears about the failure whether or not the helper
        // reports it handled.
        boolean id = LoginClickHandler.LoginHelper.INSTANCE.isFailureHandled(this, fail);
        if (id) {
            // 弹出网络异常弹窗
            ToastUtils.showRes(R.string.login_network_unavailable);
        }
        listener.onFailure(fail.getCode(), fail.getMessage());
    }

    @Override
    public Type getType2() {
        return type;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        Object data = bean.getData();
        // A response with null data calls neither listener method, so the caller gets no reply at
        // all.
        if (data != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(OauthProfileCallback.this, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoginClickHandler.LoginHelper.INSTANCE.handleResponse(OauthProfileCallback.this, call, response);
    }
}
