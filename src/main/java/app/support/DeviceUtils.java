/*
 * Device and app lookups, most of them reading the shared SessionManager instance for its context
 * or country data. getGaid is the only one with persistent state: it keeps a generated identifier
 * in preferences through PrefsHelper, so later calls return the same value.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import app.config2.SessionManager;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Empty when no country data is loaded; it can still be null if the loaded data's countryCode
     * is null.
     */
    public static String getCountryCode() {
        String countryCode = "";
        if (SessionManager.getInstance().countryData != null) {
            countryCode = SessionManager.getInstance().countryData.countryCode;
        }
        return countryCode;
    }

    /**
     * The first call with a context generates a random UUID and stores it, and every later call
     * returns that stored value. Without an app context, a fixed string is returned and nothing is
     * stored.
     */
    public static String getGaid() {
        if (SessionManager.getInstance().appContext != null) {
          String cacheGaid = PrefsHelper.getPref(SessionManager.getInstance().appContext, "sp_gaid_info", "");
          if (TextUtils.isEmpty(cacheGaid)) {
            cacheGaid = UUID.randomUUID().toString();
            PrefsHelper.putPref(SessionManager.getInstance().appContext, "sp_gaid_info", cacheGaid);
          }
          return cacheGaid;
        } else {
            return "123456";
        }
    }

  /**
   * Returns 0 for an empty package name or when the lookup throws, which includes a package that
   * is not installed.
   */
  public static int getVersionCode(String pkg, Activity activity) {
    if (TextUtils.isEmpty(pkg)) {
      return 0;
    }
    int version = 0;
    PackageManager pm = activity.getPackageManager();
    try {
      PackageInfo info = pm.getPackageInfo(pkg, 0);
      if (info != null) {
        version = info.versionCode;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return version;
  }

    public static String getPackageName() {
        if (SessionManager.getInstance().appContext != null) {
            return SessionManager.getInstance().appContext.getPackageName();
        }
        return "";
    }

    /**
     * Reads the configuration's primary locale, for example en for an English setting.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static void hideKeyboard(Activity paramActivity) {
        if (null == paramActivity) {
            return;
        }
        InputMethodManager im = (InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view with a window token; without one there is no window to hide the
        // keyboard from, so the call is skipped.
        if (im.isActive() && null != paramActivity.getCurrentFocus() && paramActivity.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(paramActivity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * 判断是否已安装该app
     *
     * @param context
     * @param pkg
     * @return
     */
    public static boolean isAppInstalled(String pkg, Context context) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            // getApplicationInfo throws for a package that is not present, so the catch is the
            // not-installed path.
            info = packageManager.getApplicationInfo(pkg, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return info != null;
    }

    // 是否处于深色模式（uiMode的夜间模式位）
    public static boolean isDarkMode(Context context) {
        // For example, uiMode 0x21 masks to 0x20, which is 32, so the result is true.
        return (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }
}
