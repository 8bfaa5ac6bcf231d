// Stand-in for the mini-app SDK's CollectUtils (com.cloud.tmc.integration.utils): the user's
// collected mini-apps, kept newest first in the app's preferences.
package com.cloud.tmc.integration.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.tmc.integration.model.AppStoreInfo;
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.bridge.ProxyFactory;

public final class CollectUtils {

    private static final Gson gson = new Gson();

    private CollectUtils() {
    }

    /** Collects the app (again at the top when it was collected before). */
    public static synchronized boolean collect(String appId, String name, String logo, String desc, String category) {
        List<AppStoreInfo> apps = getLatest();
        removeApp(apps, appId);
        apps.add(0, new AppStoreInfo(appId, name, logo, desc, category, System.currentTimeMillis()));
        return prefs().edit().putString("apps", gson.toJson(apps)).commit();
    }

    public static synchronized void cancel(String appId) {
        List<AppStoreInfo> apps = getLatest();
        if (removeApp(apps, appId)) {
            prefs().edit().putString("apps", gson.toJson(apps)).apply();
        }
    }

    /** The collected apps, newest first. */
    public static synchronized List<AppStoreInfo> getLatest() {
        List<AppStoreInfo> apps = gson.fromJson(prefs().getString("apps", "[]"),
                new TypeToken<List<AppStoreInfo>>() { }.getType());
        return apps == null ? new ArrayList<>() : new ArrayList<>(apps);
    }

    private static boolean removeApp(List<AppStoreInfo> apps, String appId) {
        return apps.removeIf(app -> app.getAppId().equals(appId));
    }

    private static SharedPreferences prefs() {
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        return context.getSharedPreferences("tmc_collect", Context.MODE_PRIVATE);
    }
}
