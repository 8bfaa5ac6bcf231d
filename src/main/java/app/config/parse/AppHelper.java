/*
 * Static helpers shared across the app. A single Gson instance backs the JSON methods, the SIM
 * operator lookup feeds getMcc, and runOnMainThread posts to a Handler bound to the main looper.
 * getSimOperator keeps its state in three statics and checks them in order: the mock switch, then
 * the cached value, and only then the telephony service. The currency table is filled once, when
 * the class loads.
 */
package app.config.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 与App相关的Helper类
 *
 */
public class AppHelper {
    /**
     * Maps a currency code to an integer, filled by the static block below; the values range from
     * -3 to 2.
     */
    public static final HashMap<String, Integer> currencyDecimals = new HashMap<String, Integer>();
    public static String mockSimOperator = "51008";
    /**
     * Holds the telephony result. An empty result is stored but never served, because of the
     * isEmpty check, so the service is asked again on the next call.
     */
    public static String cachedSimOperator;
    /**
     * When true and mockSimOperator is non-empty, getSimOperator returns mockSimOperator and skips
     * both the cache and the device.
     */
    public static boolean mockSimEnabled;
    /**
     * Bound to the main looper at class load, so it can be built from any thread and always runs
     * posted work on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Gson json = new Gson();

    static {
        currencyDecimals.put("HKD", 1);
        currencyDecimals.put("VND", -3);
        currencyDecimals.put("USD", 2);
        currencyDecimals.put("MYR", 2);
        currencyDecimals.put("SGD", 2);
        currencyDecimals.put("THB", 2);
        currencyDecimals.put("MMK", 2);
        currencyDecimals.put("JOD", 1);
        currencyDecimals.put("SAR", 1);
        currencyDecimals.put("KWD", 2);
        currencyDecimals.put("BHD", 1);
        currencyDecimals.put("QAR", 1);
        currencyDecimals.put("OMR", 1);
        currencyDecimals.put("AED", 2);
        currencyDecimals.put("EGP", 1);
        currencyDecimals.put("NGN", 2);
        currencyDecimals.put("KES", 2);
        currencyDecimals.put("ETB", 2);
        currencyDecimals.put("RUB", 2);
        currencyDecimals.put("CAD", 1);
        currencyDecimals.put("BRL", 1);
        currencyDecimals.put("COP", -3);
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        return json.fromJson(jsonStr, clazz);
    }

    /**
     * Use this form for generic targets, such as a type taken from a Gson TypeToken; the Class
     * form cannot carry type arguments.
     */
    public static <T> T fromJson(String jsonStr, Type type) {
        return json.fromJson(jsonStr, type);
    }

    /**
     * Returns null when no operator is known and the first three characters otherwise, for example
     * 12345 gives 123. A shorter operator string gives an empty string.
     */
    public static String getMcc(Context context) {
        //获取mcc信息
        String simOperator = getSimOperator(context);
        if (TextUtils.isEmpty(simOperator)) {
            return null;
        }
        if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 3) {
            return simOperator.substring(0, 3);
        }
        return "";
    }

    public static String getSimOperator(Context context) {
        if (mockSimEnabled && !TextUtils.isEmpty(mockSimOperator)) {
            return mockSimOperator;
        }
        if (!TextUtils.isEmpty(cachedSimOperator)) {
            return cachedSimOperator;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service returns an empty string without touching the cache.
            if (null == telephonyManager) {
                return "";
            }
            cachedSimOperator = telephonyManager.getSimOperator();
            return cachedSimOperator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Trims before comparing, so whitespace-only text and the literal word null in any case, such
     * as " NULL ", count as empty.
     */
    public static boolean isEmptyOrNull(String value) {
        return value == null || "".equalsIgnoreCase(value.trim()) || "null".equalsIgnoreCase(value.trim());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * On the main thread r runs synchronously and finishes before this returns; from any other
     * thread it is queued and runs later.
     */
    public static void runOnMainThread(@NonNull Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static String toJson(Object modelData) {
        return json.toJson(modelData);
    }
}
