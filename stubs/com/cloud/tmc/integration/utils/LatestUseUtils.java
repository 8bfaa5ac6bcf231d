// Stand-in for the mini-app SDK's LatestUseUtils (com.cloud.tmc.integration.utils): the mini-apps
// opened last, newest first, as MiniAppActivity records them.
package com.cloud.tmc.integration.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.bridge.ProxyFactory;

public final class LatestUseUtils {

    private static final Gson gson = new Gson();

    private LatestUseUtils() {
    }

    public static synchronized List<AppModel> getLatestUseList() {
        List<AppModel> apps = gson.fromJson(prefs().getString("apps", "[]"),
                new TypeToken<List<AppModel>>() { }.getType());
        return apps == null ? new ArrayList<>() : apps;
    }

    public static synchronized void recordUse(AppModel app) {
        List<AppModel> apps = getLatestUseList();
        apps.removeIf(used -> app.getAppId().equals(used.getAppId()));
        apps.add(0, app);
        prefs().edit().putString("apps", gson.toJson(apps)).apply();
    }

    private static SharedPreferences prefs() {
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        return context.getSharedPreferences("tmc_latest_use", Context.MODE_PRIVATE);
    }
}
