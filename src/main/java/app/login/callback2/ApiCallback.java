/*
 * Turns OkHttp's transport callbacks into a typed result callback: both default hooks hand the
 * call, and this callback itself, to the shared LoginClickHandler.LoginHelper instance, while
 * implementers supply the typed outcome methods.
 */
package app.login.callback2;

import app.login.callback.LoginClickHandler;

import com.cloud.tmc.login.bean.BaseBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public interface ApiCallback<T> extends Callback {

    void onFail(BaseBean<Object> fail);

    void onSuccess(BaseBean<T> bean);

    Type getType2();

    @Override
    default void onFailure(Call call, IOException e) {
        LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(this, call, e);
    }

    @Override
    default void onResponse(Call call, Response response) {
        LoginClickHandler.LoginHelper.INSTANCE.handleResponse(this, call, response);
    }
}
