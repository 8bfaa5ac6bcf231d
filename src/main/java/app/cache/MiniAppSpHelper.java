/*
 * Singleton that hands out the shared-preferences wrapper for one fixed store name, throwing
 * through the Kotlin intrinsic check if the wrapper lookup returns null.
 */
package app.cache;

import com.base.storage.prefs.SharedPreferencesUtil;
import kotlin.jvm.internal.Intrinsics;

public final class MiniAppSpHelper {

    public static final MiniAppSpHelper instance = new MiniAppSpHelper();

    private MiniAppSpHelper() {
    }

    public final SharedPreferencesUtil getPreferences() {
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance("miniapp_hisavana_sdk");
        Intrinsics.checkNotNullExpressionValue(preferences, "SharedPreferencesUtil.getInstance(spName)");
        return preferences;
    }
}
