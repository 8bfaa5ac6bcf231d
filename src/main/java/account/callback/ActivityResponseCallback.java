/*
 * Base for HTTP callbacks that hand each successful response to the subclass first and then, on
 * response code 101041, clear the account cache and send the held activity to login.
 */
package account.callback;

import android.app.Activity;

import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.config2.SessionManager;
import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.BaseResponse;

import java.lang.ref.SoftReference;

import okhttp3.Call;

public abstract class ActivityResponseCallback<T extends BaseResponse> extends ObjectCallback<T> {
    /**
     * A soft reference, so the callback does not keep the activity alive; once it is cleared, no
     * login screen is opened.
     */
    public SoftReference<Activity> activityRef;

    public ActivityResponseCallback(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    @Override
    public final void onSuccess(Call call, T response) {
        onResult(call, response);
        if (response != null && "101041".equals(response.responseCode)) {
            CountryUtils.clearAccountCache(SessionManager.getInstance().appContext);
            dismissActivity();
        }
    }

    public abstract void onResult(Call call, T response);

    public void dismissActivity() {
        if (activityRef.get() != null) {
            AccountInit.openLogin(activityRef.get());
        }
    }
}
