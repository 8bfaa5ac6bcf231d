// Stand-in for the mini-app SDK's AppDynamicBuildConfig (com.cloud.tmc.kernel.utils): build-time
// settings of the SDK. The mini-app server's base url is the system property "miniapp.base.url"
// (the start run and the tests give the loopback server); the card background switch is read from
// the "tmc_config" preferences; debug follows the app's debuggable flag.
package com.cloud.tmc.kernel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import app.bridge.ProxyFactory;

public final class AppDynamicBuildConfig {

    private AppDynamicBuildConfig() {
    }

    public static boolean isDebug() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getBaseUrl() {
        return System.getProperty("miniapp.base.url", "https://miniapp.example/");
    }

    public static boolean isCardBackgroundEnabled() {
        return context().getSharedPreferences("tmc_config", Context.MODE_PRIVATE)
                .getBoolean("cardBackgroundEnabled", true);
    }

    private static Context context() {
        return ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
    }
}
