// Stand-in for the mini-app SDK's ConfigService (com.cloud.tmc.kernel.service): the SDK's remote
// settings. The settings service is not rebuilt: values are read from the app's "tmc_config"
// preferences (a test or the start run may put them there), else the caller's default is used.
package com.cloud.tmc.kernel.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import app.bridge.BridgeTag;
import app.bridge.ProxyFactory;

public class ConfigService implements BridgeTag {

    public String getConfigString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int getConfigInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /** Loads the named settings group; the local values are there at once, so done runs now. */
    public void loadPreService(Context context, String name, Runnable done) {
        if (done != null) {
            done.run();
        }
    }

    private static SharedPreferences prefs() {
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        return context.getSharedPreferences("tmc_config", Context.MODE_PRIVATE);
    }
}
