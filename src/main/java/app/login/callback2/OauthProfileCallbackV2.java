/*
 * Follows the same flow as OauthProfileCallback. An OAuth profile result is relayed to an
 * IOauthProfileListener: non-null data goes to onSuccess, and a failure's code and message go to
 * onFailure, with a network toast first when the shared helper flags the failure.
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

public final class OauthProfileCallbackV2 implements ApiCallback {

    public final Type type;
    public final IOauthProfileListener listener;

    public OauthProfileCallbackV2(IOauthProfileListener listener, Type type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onFail(BaseBean fail) {
        // Whether or not the toast shows, the listener still receives the failure's code and
        // message.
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
        // Null data is dropped silently, so neither success nor failure reaches the listener.
        if (data != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(OauthProfileCallbackV2.this, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LoginClickHandler.LoginHelper.INSTANCE.handleResponse(OauthProfileCallbackV2.this, call, response);
    }
}
