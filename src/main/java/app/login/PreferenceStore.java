/*
 * Caches one wrapper per SharedPreferences file name and reads and writes string and long values
 * in it. getInstance builds a store the first time a name is requested and returns that same
 * object afterwards. The store opens its file through the TLogin application, so that application
 * must be set before the first call. Writes through putString and putLong are applied
 * asynchronously.
 */
package app.login;

import android.content.SharedPreferences;

import com.cloud.tmc.login.TLogin;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class PreferenceStore {
    public static final Companion COMPANION = new Companion();
    public static final Map<String, PreferenceStore> instances = new HashMap<>();
    public SharedPreferences prefs;

    /** The shared store of that name, made on first use ("spUtils" for a blank name). */
    public static PreferenceStore getInstance(String spName) {
        // Trimming is used only for the blank test: "  " maps to "spUtils", but " a" stays " a"
        // and gets a store separate from "a". A null name throws here.
        String name = spName.trim().isEmpty() ? "spUtils" : spName;
        // Locking on the class makes lookup and insertion one step, so two threads asking for the
        // same name get the same instance.
        synchronized (PreferenceStore.class) {
            PreferenceStore store = instances.get(name);
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                store = new PreferenceStore(name, 0);
                instances.put(name, store);
            }
            return store;
        }
    }

    public final String getString(String key, String def) {
        return getStringOrDefault(key, def);
    }

    public final void putString(String key, String value) {
        putString$default(this, key, value, false, 4);
    }

    public final void putLong(String key, long value) {
        putLong$default(this, key, value, false, 4);
    }

    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getStringOrDefault(key, "");
    }

    public PreferenceStore(String spName, int mode) {
        SharedPreferences sharedPreferences = TLogin.Companion.getAPPLICATION().getSharedPreferences(spName, mode);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "TLogin.APPLICATION.getSharedPreferences(spName, mode)");
        this.prefs = sharedPreferences;
    }

    // bit 4 of mask: commit was not given, apply asynchronously
    public static void putLong$default(PreferenceStore $instance, String key, long value, boolean commit, int mask) {
        if ((mask & 4) != 0) {
            commit = false;
        }

        Intrinsics.checkNotNullParameter(key, "key");
        // commit writes to disk before returning, and its result is ignored here. apply updates
        // memory at once and persists in the background.
        if (commit) {
            $instance.prefs.edit().putLong(key, value).commit();
        } else {
            $instance.prefs.edit().putLong(key, value).apply();
        }

    }

    // bit 4 of mask: commit was not given, apply asynchronously
    public static void putString$default(PreferenceStore $instance, String key, String value, boolean commit, int mask) {
        if ((mask & 4) != 0) {
            commit = false;
        }

        Intrinsics.checkNotNullParameter(key, "key");
        if (commit) {
            $instance.prefs.edit().putString(key, value).commit();
        } else {
            $instance.prefs.edit().putString(key, value).apply();
        }

    }

    public final String getStringOrDefault(String key, String def) {
        Intrinsics.checkNotNullParameter(key, "key");
        String value = this.prefs.getString(key, def);
        // A stored or default null becomes "", so getString("k", null) on a missing key returns
        // "", never null.
        return value != null ? value : "";
    }

    public static final class Companion {
    }
}
