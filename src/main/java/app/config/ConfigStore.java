/*
 * Serves key-value settings to the mini-app framework from one shared MMKV instance opened in
 * multi-process mode, and hands out a weakly cached MiniAppConfigStore. The typed getters read
 * values stored as strings and parse them. They return the caller's default when the value is
 * missing, empty or unparsable, or when reading throws. Each getter calls getMultiMMKV itself, so
 * callers need no setup step first.
 */
package app.config;

import android.content.Context;

import app.utils.AppUtils;

import com.cloud.tmc.integration.MiniAppConfigStore;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/**
 * 提供给小程序框架使用的配置项存储
 */
public final class ConfigStore {
    public static final boolean DEBUG = false;
    public static final ConfigStore INSTANCE = new ConfigStore();
    public static final String PROCESS_SUFFIX;

    public static MMKV mmkv;
    public static WeakReference<MiniAppConfigStore> storeRef;

    /**
     * On the first call this initializes MMKV with the application context and opens the store;
     * later calls return the cached instance.
     */
    public static final MMKV getMultiMMKV() {
        if (mmkv == null) {
            MMKV.initialize(AppUtils.getApplication());
            MMKV mmkv = MMKV.mmkvWithID("MiniAppMMKV", 2);
            Intrinsics.checkNotNullExpressionValue(mmkv, "MMKV.mmkvWithID(\"MiniApp\u2026 MMKV.MULTI_PROCESS_MODE)");
            ConfigStore.mmkv = mmkv;
        }
        MMKV tMmkv = mmkv;
        if (tMmkv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("multiMMKV");
        }
        return tMmkv;
    }

    /**
     * Returns the cached store while it is still reachable. Once it has been garbage collected, a
     * new one is built from the given context and cached weakly again, so the context is used only
     * in that case.
     */
    public MiniAppConfigStore getStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WeakReference<MiniAppConfigStore> thisRef = storeRef;
        MiniAppConfigStore store = thisRef != null ? thisRef.get() : null;
        if (store != null) {
            return store;
        }
        MiniAppConfigStore miniAppConfigStore = new MiniAppConfigStore(context);
        storeRef = new WeakReference<>(miniAppConfigStore);
        return miniAppConfigStore;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            MMKV mmkv = getMultiMMKV();
            // Passing the default as text makes a missing key yield the default. parseBoolean
            // gives true only for "true" in any letter case, so a stored "yes" reads as false.
            String string = mmkv.getString(key, String.valueOf(defaultValue));
            boolean isEmpty = string == null || string.length() == 0;
            return !isEmpty ? Boolean.parseBoolean(string) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            MMKV mmkv = getMultiMMKV();
            String string = mmkv.getString(key, defaultValue + "");
            boolean isEmpty = string == null || string.length() == 0;
            // A non-numeric value such as "abc" throws NumberFormatException, which the catch
            // turns into the default; "42" returns 42.
            return !isEmpty ? Integer.parseInt(string) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        try {
            MMKV mmkv = getMultiMMKV();
            String string = mmkv.getString(key, defaultValue);
            boolean isEmpty = string == null || string.length() == 0;
            // An empty stored string also yields the default, so an empty value can never be read
            // back.
            return !isEmpty ? string : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public final boolean isDebug() {
        return DEBUG;
    }

    public final String getProcessSuffix() {
        return PROCESS_SUFFIX;
    }

    static {
        PROCESS_SUFFIX = ":mini";
    }
}
