/*
 * Keeps one wrapper per preferences name. Each getPreferences call opens the private
 * SharedPreferences file of that name, using the application context from the proxy.
 */
package com.base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bridge.ProxyFactory;

/**
 * One named preferences file of the app, shared per name.
 */
public final class SharedPreferencesUtil {

    private static final Map<String, SharedPreferencesUtil> instances = new ConcurrentHashMap<>();

    private final String name;

    private SharedPreferencesUtil(String name) {
        this.name = name;
    }

    public static SharedPreferencesUtil getInstance(String name) {
        // computeIfAbsent on the concurrent map hands every caller the same instance for a name,
        // even when threads ask at once.
        return instances.computeIfAbsent(name, SharedPreferencesUtil::new);
    }

    public SharedPreferences getPreferences() {
        // The context is looked up on each call, not stored, so an instance holds only its name.
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
