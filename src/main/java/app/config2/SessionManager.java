/*
 * Process-wide singleton, built eagerly through a holder class. It holds session strings, a
 * LiveData login flag, resolved country data, the application context, a shared token response and
 * two static thread pools. refreshLoginState stores the context that CountryCurrencyManager reads
 * through getInstance().appContext, so it must run before that manager loads.
 */
package app.config2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.config.model.BaseResponse2;
import app.support.PrefsHelper;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionManager {

    public static BaseResponse2.TokenResponse sharedCache;
    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor();
    /**
     * Grows threads as needed. CountryCurrencyManager submits its loading work here.
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();
    public String authToken, accountId, sessionId, merchantId;
    public MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    public CountryCurrencyData countryData;
    public String lastTag = "";
    public boolean ready = false;
    public Context appContext;

    public static SessionManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns the context itself when it is the Application, otherwise its application context.
     */
    public static Context appContextOf(Context ctx) {
        return ctx instanceof Application ? ctx : ctx.getApplicationContext();
    }

    public void refreshLoginState(Context context){
        appContext=context;
        String token = PrefsHelper.getPref(context, "ACCESS_TOKEN", "");
        // LiveData.setValue must be called on the main thread. A non-empty ACCESS_TOKEN preference
        // posts true, anything else posts false.
        loginState.setValue(!TextUtils.isEmpty(token));
    }

    public static class InstanceHolder {
        public static final SessionManager instance = new SessionManager();
        public static SessionManager get() {
            return instance;
        }
    }
}
