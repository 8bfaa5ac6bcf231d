/*
 * Sets up the app's libraries when Android creates the application process. The order is native
 * library loading, the stored login state, the payment manager, bundle setup and account setup,
 * and then the ByteAppManager runtime. The ByteAppManager settings are applied inside the callback
 * given to its init. That callback also registers an ISDKConfig with ProxyFactory, so the app
 * version and share switches come from this class.
 */
package com.belvavan.pay;

import android.app.Application;

import com.cloud.tmc.kernel.intf.ISDKConfig;
import com.cloud.tmc.miniapp.ByteAppManager;
import com.facebook.soloader.SoLoader;
import com.belvavan.react.management.BundleManager;

import app.bridge.ProxyFactory;
import lib.pay.sdk.app.account.util.AccountInitializer;
import app.config2.PayManager;
import app.config2.SessionManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.init(this, false);
        SessionManager.getInstance().refreshLoginState(this);
        PayManager.getInstance().initWithExtra(getApplicationContext(),
                "YOUR_MERCHANT_ID",
                "YOUR_APP_ID",
                "YOUR_APP_KEY",
                "AHA",
                false);
        BundleManager.getInstance().init();
        AccountInitializer.getInstance().initialize(this);
        initByteApp();
    }

    public final void initByteApp() {
        // Configuration happens inside this callback, not after init returns. The callback's type
        // expects a return value, so it ends by returning null.
        ByteAppManager.init(this, () -> {
            ByteAppManager.setLoginHostInfo(getString(R.string.host_dana), -1);
            ByteAppManager.setAppId("com.belvavan.pay");
            ByteAppManager.renderWarmup(false,false, 1);
            ByteAppManager.workerWarmup(false, false, 1);
            ProxyFactory.register(ISDKConfig.class, new  ISDKConfig() {

                @Override
                public String getAppVersion() {
                    // Same version text that SplashActivity puts on screen.
                    return "1.0.1.28";
                }

                @Override
                public boolean openShare() {
                    return true;
                }

                @Override
                public boolean openShareTarget() {
                    return true;
                }
            });
            return null;
        });
    }
}
