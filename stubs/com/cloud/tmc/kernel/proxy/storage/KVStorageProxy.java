// Stand-in for the mini-app SDK's KVStorageProxy (com.cloud.tmc.kernel.proxy.storage): key-value
// storage kept per mini-app id, in the app's preferences.
package com.cloud.tmc.kernel.proxy.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.BridgeTag;

public class KVStorageProxy implements BridgeTag {

    public long getLong(Context context, String appId, String key) {
        return prefs(context, appId).getLong(key, 0L);
    }

    public void putLong(Context context, String appId, String key, long value) {
        prefs(context, appId).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(Context context, String appId, String key, boolean defaultValue) {
        return prefs(context, appId).getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String appId, String key, boolean value) {
        prefs(context, appId).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String appId) {
        return context.getSharedPreferences("tmc_kv_" + appId, Context.MODE_PRIVATE);
    }
}
