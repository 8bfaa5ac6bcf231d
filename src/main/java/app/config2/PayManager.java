/*
 * Singleton that drives payment setup: initAries stores the app context, warms DNS hosts and calls
 * AccountManager logout, then, unless an auth token is already held, runs setup through
 * runOnMainThread. That setup builds the country-currency service and router, validates three
 * identifiers, stores them in SessionManager and loads country data, after which initialized is
 * set on the main thread. hasApiKey reads the same authToken that fetchCurrency writes, so later
 * initAries calls return early once validation has passed.
 */
package app.config2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountManager;
import sdk.pay.client.core.account.BannerConfig;
import app.net.callback.CodeSink;
import app.config.parse.AppHelper;
import app.net.http.DnsResolver;
import app.support.Logger;

import com.transsion.pay.mrouter.MRouter;
import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;

public class PayManager {
    public static PayManager getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final PayManager INSTANCE = new PayManager();
        public static PayManager get() {
            return INSTANCE;
        }
    }

    public CountryCurrencyManager countryService;
    public Context appContext;
    public Handler mainHandler;
    public boolean initialized = false;

    public PayManager() {
        // Bound to the main looper rather than the calling thread's, so posts from runOnMainThread
        // reach the UI thread even when the singleton is first built on a worker thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void initManager() {
        appContext = SessionManager.getInstance().appContext;
        if (countryService == null) {
            countryService = new CountryCurrencyManager();
        }
        initRouter(appContext);
        // Once logging is on it stays on; otherwise it is re-checked on each call for the PAYSDK
        // tag at level 3, Android's DEBUG.
        if (!Logger.enabled) {
            Logger.enabled = Log.isLoggable("PAYSDK", 3);
        }
    }

    /**
     * Runs on every initAries call, before the token check, so the hosts are added and logout is
     * called even when setup is then skipped.
     */
    public final void initTracking() {
        DnsResolver.addPrefetchHost(ApiConfig.REPORT_API);
        DnsResolver.addPrefetchHost(BannerConfig.BANNER_API);
        AccountManager.getInstance().logout();
    }

    public final void initRouter(Context ctx) {
        MRouter.getInstance().init(ctx);
    }

    public void initPay(Context ctx, String apiKey, String account, String referrer) {
        // Arguments shift one place: apiKey fills the account slot, account fills country and
        // referrer fills device, with an empty affId, channel 2 and traffic true; fetchCurrency
        // stores these three as authToken, accountId and merchantId.
        initAries(ctx, "", apiKey, account, referrer, 2, true);
    }

    public void initWithExtra(Context ctx, String apiKey, String account, String referrer, String affId, boolean femaleUser) {
        SessionManager.getInstance().sessionId = affId;
        SessionManager.getInstance().ready = femaleUser;
        initPay(ctx, apiKey, account, referrer);
    }

    /**
     * The lock covers only the synchronous part; when called off the main thread, the setup
     * Runnable is posted and runs after the lock is released.
     */
    public synchronized void initAries(Context ctx, String affId, String account, String country, String device, int channel, boolean traffic) {
        final long startAt = System.currentTimeMillis();
        if (SessionManager.getInstance().appContext == null) {
            SessionManager.getInstance().appContext = SessionManager.appContextOf(ctx);
        }
        initTracking();
        Logger.info("AcmeCheckout", "initAriesPay:a:" + account + ",c:" + country + ",k:" + device);
        // Already initialized once the token has been stored
        if (hasApiKey()) {
            return;
        }
        final int chan = channel;
        runWhenReady(ctx, channel, new Runnable() {
            @Override
            public void run() {
                Logger.info("AcmeCheckout", "initPre DONE:" + (System.currentTimeMillis() - startAt));
                initManager();
                // initialized is set whether ok is true or false, and the write goes through
                // runOnMainThread so the flag is set on the main thread whichever thread calls
                // onComplete.
                final CompletableTask<Integer> callback = new CompletableTask<Integer>(1) {
                    @Override
                    public void onComplete(boolean ok) {
                        Logger.info("AcmeCheckout", "initAriesData onFinish DONE:" + (System.currentTimeMillis() - startAt));
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                initialized = true;
                            }
                        });
                    }
                };
                fetchCurrency(ctx, affId, account, country, device, traffic, callback, chan);
            }
        });
    }

    public final void runWhenReady(Context ctx, int channel, Runnable fn) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                fn.run();
            }
        });
    }

    public void runOnMainThread(Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public final boolean hasApiKey() {
        // authToken is set by fetchCurrency only after checkParams passes, so this turns true once
        // a valid account argument is accepted, even before country data has loaded.
        return !TextUtils.isEmpty(SessionManager.getInstance().authToken);
    }

    /**
     * Checks in fixed order and reports only the first empty value: account gives 103, country
     * 104, device 105; an empty account and device together report just 103. Returns true only
     * when all three are present.
     */
    public final boolean checkParams(String account, String country, String device, final CodeSink callback) {
        if (AppHelper.isEmptyOrNull(account)) {
            callback.onStatus(103);
            return false;
        } else if (AppHelper.isEmptyOrNull(country)) {
            callback.onStatus(104);
            return false;
        } else if (!AppHelper.isEmptyOrNull(device)) {
            return true;
        } else {
            callback.onStatus(105);
            return false;
        }
    }

    /**
     * On invalid input the callback completes with false and the status code and nothing is
     * stored; otherwise the identifiers are saved before the asynchronous load starts.
     */
    public final void fetchCurrency(final Context ctx, final String affId, final String account, final String country, final String device, boolean traffic, final CompletableTask<Integer> callback, int retryTimes) {
        if (!checkParams(account, country, device, new CodeSink() {
            @Override
            public void onStatus(int code) {
                callback.complete(false, code);
            }
        })) {
            return;
        }
        SessionManager.getInstance().authToken = account;
        SessionManager.getInstance().accountId = country;
        SessionManager.getInstance().merchantId = device;
        final long startAt = System.currentTimeMillis();
        DnsResolver.prefetchAll();
        // Requires initManager to have run first, since countryService and appContext are set
        // there.
        countryService.loadCountryCurrency(appContext, new CountryCurrencyManager.ResultCallback() {
            @Override
            public void onResult(CountryCurrencyData cc) {
                Logger.info("aa", "getCurrentCountryCurrencyAndRate DONE past:" + (System.currentTimeMillis() - startAt));
                // countryData is stored before complete(true) so completion handlers can already
                // read it.
                CommonConfigLoader.fetchCommonConfig(device, account, country, affId);
                SessionManager.getInstance().countryData = cc;
                Logger.info("aa", "pay app--countryCurrencyData:" + CountryCurrencyData.entityToJson(cc));
                callback.complete(true, null);
            }
        });
    }

    public void attachContext(Context ctx) {
        AccountManager.getInstance().initialize(ctx);
    }
}
