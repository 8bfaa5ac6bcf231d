/*
 * Base for HTTP callbacks that, for response code 101041, clear the account cache and open login
 * on the held activity before passing the response to the subclass.
 */
package account.callback;

import android.app.Activity;

import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.BaseResponse;

import okhttp3.Call;

public abstract class BaseResponseCallback<T extends BaseResponse> extends ObjectCallback<BaseResponse> {
    public Activity activity;

    public BaseResponseCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call call, BaseResponse response) {
        if (response != null && response.responseCode != null) {
            switch (response.responseCode) {
                case "101041":
                    if (activity != null) {
                        CountryUtils.clearAccountCache(activity);
                        AccountInit.openLogin(activity);
                    }
                    break;
            }
        }

        // Runs for null responses too; the unchecked cast leaves any type mismatch to surface
        // where the subclass uses T.
        onResult(call, (T) response);
    }

    public abstract void onResult(Call call, T response);
}
