/*
 * Static helpers: WebView teardown and values read from the PaySdkManager singleton, namely
 * country code, package name and a stored device id. They also cover package queries through
 * PackageManager, the locale language, a 300 ms double-click guard and background image loading.
 * Helpers that need the app context return fixed fallback values when PaySdkManager has none.
 * lastClickTime is shared static state.
 */
package app.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import currency.country.PaySdkManager;

import java.net.URL;
import java.util.Locale;
import java.util.UUID;

public class CommonUtils {

    /**
     * Order matters. Loading blank content first drops the old page's scripts, then the view is
     * detached from its parent, and destroy comes last because the WebView is unusable afterwards.
     */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // 加载空白页 清除之前的js
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        if (webView.getParent() != null) {
            ((ViewGroup) (webView.getParent())).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * Returns an empty string when PaySdkManager has no countryCurrency.
     */
    public static String getCountryCode() {
        if (PaySdkManager.getInstance().countryCurrency != null) {
            return PaySdkManager.getInstance().countryCurrency.countryCode;
        } else {
            return "";
        }
    }

    /**
     * The first call creates a random UUID and saves it through SpUtils under "sp_gaid_info".
     * Later calls return that same value. Without an app context it returns a fixed string and
     * stores nothing.
     */
    public static String getGaid() {
        if (PaySdkManager.getInstance().appContext != null) {
            String gaid = SpUtils.get(PaySdkManager.getInstance().appContext, "sp_gaid_info", "");
            if (TextUtils.isEmpty(gaid)) {
                gaid = UUID.randomUUID().toString();
                SpUtils.put(PaySdkManager.getInstance().appContext, "sp_gaid_info", gaid);
            }
            return gaid;
        } else {
            return "123456";
        }
    }

    /**
     * Multiplies by 10, 100 and so on until the product has no fractional part, then returns that
     * exponent, never less than 1. For example, 2.5 gives 25.0 at the first step and returns 1.
     * 3.0 also returns 1, and 0.125 reaches 125.0 at 1000 and returns 3.
     */
    public static int countDecimalPlaces(double num) {
        int intNum = 0;
        while (true) {
            intNum++;
            double bigger = Math.pow(10, intNum) * num;
            if (bigger % 1 == 0) {
                break;
            }
        }
        return intNum;
    }

    /**
     * Returns -1 for an empty name, for a package that is not installed (getPackageInfo throws),
     * or for any other failure.
     */
    public static int getVersionCode(String packageName, Activity appContext) {
        if (TextUtils.isEmpty(packageName)) return -1;

        final PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getPackageName() {
        if (PaySdkManager.getInstance().appContext != null) {
            return PaySdkManager.getInstance().appContext.getPackageName();
        } else {
            return "";
        }
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Returns false for an empty name or when getApplicationInfo throws, which happens for a
     * package that is not installed.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName))
            return false;
        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long lastClickTime = 0L; //上次点击时间
    /**
     * Returns true when called again within 300 ms of the last call that returned false. A true
     * result does not update lastClickTime. Example: calls at t, t+200 and t+350 return false,
     * true, false. A zero or negative gap counts as not a double click.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if ( 0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Downloads and decodes on PaySdkManager.cachedExecutor, then posts setImageBitmap to the
     * view's thread so the UI update runs there. Errors are only logged. A stream BitmapFactory
     * cannot decode yields a null bitmap, which is still set.
     */
    public static void loadImage(ImageView imageView, final String url) {
        try {
            PaySdkManager.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url1 = new URL(url);
                        final Bitmap bitmap = BitmapFactory.decodeStream(url1.openStream());
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                                PayLogger.error("a", "loadImage success");
                            }
                        });
                    } catch (Throwable t) {
                        PayLogger.error("a", "loadImage error:" + t.getMessage());
                    }
                }
            });
        }catch (Exception s){
            PayLogger.error("a", "loadImage error:" + s.getMessage());
        }
    }
}
