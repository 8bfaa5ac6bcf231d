// Stand-in for the mini-app SDK's ConfigService (com.cloud.tmc.kernel.service): the SDK's remote
// settings. loadPreService fetches a settings group from the config service (the mini-app server,
// base URL + "config/" + group) into the app's "tmc_config" preferences; values are read from
// there, else the caller's default is used.
package com.cloud.tmc.kernel.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.tmc.integration.net.BaseResponse;
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy;
import com.cloud.tmc.kernel.utils.AppDynamicBuildConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import shared.sdk.common.integration.net.NetCallback;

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

    /** Loads the named settings group, then runs done (also when the service does not answer). */
    public void loadPreService(Context context, String name, Runnable done) {
        ProxyFactory.get(INetWorkProxy.class).get(AppDynamicBuildConfig.getBaseUrl() + "config/" + name, null, null, Boolean.FALSE, new NetCallback() {
            @Override
            public void onSuccess(BaseResponse<?> bean) {
                SharedPreferences.Editor editor = prefs().edit();
                for (Map.Entry<String, JsonElement> e : ((JsonObject) bean.getData()).entrySet()) {
                    JsonPrimitive value = e.getValue().getAsJsonPrimitive();
                    if (value.isBoolean()) {
                        editor.putBoolean(e.getKey(), value.getAsBoolean());
                    } else if (value.isNumber()) {
                        editor.putInt(e.getKey(), value.getAsInt());
                    } else {
                        editor.putString(e.getKey(), value.getAsString());
                    }
                }
                editor.apply();
            }

            @Override
            public void onFail(BaseResponse<?> fail) {
            }

            @Override
            public Type getType() {
                return new TypeToken<BaseResponse<JsonObject>>() {
                }.getType();
            }
        });
        if (done != null) {
            done.run();
        }
    }

    private static SharedPreferences prefs() {
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        return context.getSharedPreferences("tmc_config", Context.MODE_PRIVATE);
    }
}
