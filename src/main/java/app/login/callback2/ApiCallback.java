package app.login.callback2;

import com.cloud.tmc.login.bean.BaseBean;

import java.lang.reflect.Type;

import okhttp3.Callback;

/**
 * Callback for one login API request; getType2 gives the type the response body is parsed into, so
 * onSuccess receives BaseBean of that type.
 */
public interface ApiCallback<T> extends Callback {

    void onFail(BaseBean<Object> fail);

    void onSuccess(BaseBean<T> bean);

    Type getType2();
}
