/*
 * Stores int values by key in the private "payorder" SharedPreferences file. getInstance builds
 * the singleton from PaySdkManager's app context and returns null until that context is set. Each
 * accessor falls back to its default, false, null or a no-op when preferences is null, and writes
 * use commit, so they finish before returning.
 */
package app.pay.helper;

import android.content.Context;
import android.content.SharedPreferences;

import currency.country.PaySdkManager;

import java.util.Map;

public class OrderStore {
    public SharedPreferences preferences;
    public static OrderStore instance;

    public OrderStore(Context context) {
        preferences = context.getSharedPreferences("payorder", Context.MODE_PRIVATE);
    }

    /**
     * Returns null while appContext is unset; creation is tried again on each later call.
     */
    public static OrderStore getInstance() {
        if (instance == null) {
            synchronized (OrderStore.class) {
                if (instance == null && PaySdkManager.getInstance().appContext != null) {
                    instance = new OrderStore(PaySdkManager.getInstance().appContext);
                }
            }
        }
        return instance;
    }

    public Map<String, ?> getAll() {
        if (preferences == null) return null;
        return preferences.getAll();
    }

    public int getInt(String key, int defValue) {
        if (preferences == null) return defValue;
        return preferences.getInt(key, defValue);
    }

    /**
     * Returns commit's result, true only when the write reached storage.
     */
    public boolean putInt(String key, int value) {
        if (preferences == null) return false;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public void remove(String key) {
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
