/*
 * Static helpers shared by the payment code: JSON conversion through one shared Gson instance,
 * HTML rendering, app and device queries, and amount arithmetic. SIM operator lookup passes
 * through a static override switch and then a cached field, so setOperatorOverride and
 * setOverrideEnabled change what getSimOperator and getSimCountryCode return, and a device value
 * is read once per process. Decimal places for a currency come from DecimalPointManager when it
 * holds anything but -1, else from the USD rate bands, else from the currencyDecimals table.
 * pickWeighted chooses an SpPayMethod at random in proportion to managerWeight.
 */
package pay.sp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.pay.helper.DecimalPointManager;
import app.pay.helper.PayLauncher;
import app.pay.helper.PayLogger;
import com.google.gson.Gson;
import currency.country.PaySdkManager;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class PayUtils {

    /**
     * When true and overrideOperator is non-empty, getSimOperator returns overrideOperator without
     * asking the device.
     */
    public static boolean overrideEnabled = false;
    public static String overrideCardNumber = "620020222222222";
    public static String fallbackCardNumber = "405880212135211";
    public static String overrideOperator = "51008";
    public static String fallbackOperator = "51008";
    /**
     * Appended to an operator code by setOperatorOverride and setFallbackOperator to rebuild the
     * matching card number field.
     */
    public static String cardSuffix = "1111111111";
    /**
     * Process-wide cache for getSimOperator: the first non-empty device value is kept and returned
     * on later calls; an empty value is stored too but fails the emptiness test, so the device is
     * asked again next time.
     */
    public static String simOperator = null;
    /**
     * Copied from PayLauncher.useWebview once, when this class initializes; later changes to that
     * field are not seen here.
     */
    public static boolean debugEnabled = PayLauncher.useWebview;

    public static boolean initialized = false;
    public static String lastCountry = "";

    /**
     * 强制配置的币种小数位
     */
    public static final HashMap<String, Integer> currencyDecimals = new HashMap<>();

    /**
     * Bound to the main looper at class load, so runOnMainThread can post to it from any thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Gson jsonParser = new Gson();

    static {
        // computeDecimal uses this table only when the USD rate is 1 or less; a negative entry
        // such as -3 means rounding to thousands and 1 keeps one decimal digit.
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

    public static CharSequence parseHtml(String description){
        // Starts as the raw string so that any failure inside Html.fromHtml still returns the
        // input unformatted.
        CharSequence spanned = description;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(description);
            }
        }catch (Throwable ignore){
        }
        return spanned;
    }

    public static <T> T fromJson(String data, Class<T> clazz) {
        return jsonParser.fromJson(data, clazz);
    }

    public static <T> T fromJsonType(String data, Type typeOfT) {
        return jsonParser.fromJson(data, typeOfT);
    }

    /**
     * 获取应用程序图标
     * @param context context
     * @return 图标
     */
    public static Drawable getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取应用程序名称
     * @param context context
     * @return 名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getDecimal(String currency) {
        double usdRate = 0;
        // With no current country currency the rate stays 0, which makes computeDecimal fall back
        // to the currencyDecimals table.
        if (PaySdkManager.getInstance().countryCurrency != null) {
            usdRate = PaySdkManager.getInstance().countryCurrency.usdRate;
        }
        return computeDecimal(currency, usdRate);
    }

    public static int computeDecimal(String currency, double usdRate) {
        int decimal = DecimalPointManager.getInstance().decimalPoint;
        // -1 marks the manager value as unset; any other value beats both the rate bands and the
        // table.
        if (decimal != -1) {
            return DecimalPointManager.getInstance().decimalPoint;
        }
        // Currencies missing from the table default to 0 decimal places.
        int defaultValue = currencyDecimals.containsKey(currency) ? currencyDecimals.get(currency) : 0;
        // Bands are open below and closed above: rate 10 gives 1, 10.5 gives 0, 500 gives 0, 750
        // gives -1, 25000 gives -3. A rate of 1 or less, including the 0 used when no currency
        // record exists, takes the table value, e.g. "HKD" gives 1 and an unlisted code gives 0.
        if (1 < usdRate && usdRate <= 10) {
            decimal = 1;
        }else if (10 < usdRate && usdRate <= 500) {
            decimal = 0;
        }else if (500 < usdRate && usdRate <= 1000) {
            decimal = -1;
        }else if (1000 < usdRate && usdRate <= 10000) {
            decimal = -2;
        }else if (10000 < usdRate) {
            decimal = -3;
        } else {
            decimal = defaultValue;
        }
        PayLogger.info("a", "getDecimal currency:" + currency + " rate:" + usdRate + " result:" + decimal);
        return decimal;
    }

    /**
     * 获取SIM卡国家编码(MCC)，比如中国460
     */
    public static String getSimCountryCode(Context context) {
        // Returns null when no operator is known and "" when the operator has fewer than three
        // characters; otherwise the first three characters.
        String simOperator = getSimOperator(context);
        if (TextUtils.isEmpty(simOperator)) {
            return null;
        }
        return (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 3) ? simOperator.substring(0, 3) : "";
    }

    /**
     * 获取SIM卡运营商Code(MCC+MNC)，比如中国移动是46000
     */
    public static String getSimOperator(Context context) {
        // The override is checked before the cache, so enabling it takes effect even after a
        // device value has been cached.
        if(overrideEnabled && !TextUtils.isEmpty(overrideOperator)){
            return overrideOperator;
        }
        if(!TextUtils.isEmpty(simOperator)) {
            return simOperator;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Returns "" without touching the cache when the telephony service is unavailable.
            if (telephonyManager == null) {
                return "";
            }
            simOperator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return simOperator;
    }

    /**
     * Treats null, whitespace-only text and the literal word null in any case as blank, e.g. "
     * NULL " gives true.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if ("".equalsIgnoreCase(str.trim())) {
            return true;
        }
        if ("null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
    }

    public static boolean isNumeric(String str) {
        // The pattern also matches the empty string, so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static void openLocalStore(Activity activity, int mode){
        Intent intent = new Intent();
        // Targets an activity in the caller's own package by explicit class name and passes mode
        // as an int extra named "mode".
        intent.setClassName(activity, "com.transsion.pay.paysdk.manager.LocalStoreActivity");
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    /**
     * 打开浏览器
     *
     * @param context context
     * @param url     链接地址
     * @return 是否成功
     */
    public static boolean openInChrome(Context context, String url) {
        // Builds an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity
        // context start it. It is pinned to the browser package only when that package is
        // installed and enabled; otherwise the system picks a handler. Any throwable, such as no
        // app handling the URL, yields false.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean hasChrome = false;
            PackageManager packageManager = context.getPackageManager();
            String packageName = "com.android.chrome";
            // The test is on a non-empty literal, so the package lookup always runs.
            if (!TextUtils.isEmpty("com.android.chrome")) {
                try {
                    // A NameNotFoundException for a missing package is swallowed here, leaving
                    // hasChrome false so the intent stays unpinned.
                    ApplicationInfo info = packageManager.getApplicationInfo("com.android.chrome", 0);
                    if (info != null) {
                        if (info.enabled) {
                            hasChrome = true;
                        }
                    }
                } catch (Throwable ignore) {
                }
            }
            if (hasChrome) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getSystemProperty(String prop) {
        try {
            // Reaches the hidden android.os.SystemProperties.get(String) by reflection; any
            // failure along the way returns null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object result = get.invoke(null, prop);
            return result == null ? null : (String) result;
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * 将事件放到主线程执行
     *
     * @param runnable runnable
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        // On the main thread the runnable runs inline before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Returns null for a null or empty list. Each method owns a slice of [0, total) as long as its
     * weight: weights 1 and 3 give total 4, a draw of 0 picks the first and draws 1 to 3 pick the
     * second. A zero-weight entry gets an empty slice and is never picked unless every weight is
     * zero.
     */
    public static SpPayMethod pickWeighted(List<SpPayMethod> sps) {
        if (sps == null || sps.size() == 0) {
            return null;
        }
        int totalWeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            totalWeight = sps.stream().mapToInt(v -> v.managerWeight).sum();
        } else {
            for (SpPayMethod sp : sps) {
                totalWeight += sp.managerWeight;
            }
        }

        Random random = new Random();
        // When all weights are zero the pick is uniform over the list.
        if (totalWeight == 0) {
            return sps.get(random.nextInt(sps.size()));
        }
        // 生成(0到totalWeight-1)的随机数
        int randomWeight = random.nextInt(totalWeight);

        int currentWeight = 0;

        for (SpPayMethod sp : sps) {
            int nextWeight = currentWeight + sp.managerWeight;

            // 判断随机数是否落在当前方法的权重范围内
            if (randomWeight >= currentWeight && randomWeight < nextWeight) {
                return sp;
            }

            currentWeight = nextWeight;
        }

        return null;
    }

    /**
     * Also rebuilds overrideCardNumber as the operator followed by cardSuffix; it does not switch
     * the override on, which is setOverrideEnabled's job.
     */
    public static void setOperatorOverride(String operator) {
        PayUtils.overrideOperator = operator;
        overrideCardNumber = operator + cardSuffix;
    }

    /**
     * Same pairing as setOperatorOverride, applied to the fallback operator and card number.
     */
    public static void setFallbackOperator(String operator) {
        PayUtils.fallbackOperator = operator;
        fallbackCardNumber = operator + cardSuffix;
    }

    public static void setOverrideEnabled(boolean overrideEnabled) {
        PayUtils.overrideEnabled = overrideEnabled;
    }

    public static String toJson(Object obj){
        return jsonParser.toJson(obj);
    }


    /**
     * Fractional values go through Double.toString to get the shortest decimal form, so 0.1 prints
     * as "0.1" and not as the exact binary expansion. Whole values go through BigDecimal(double),
     * which is exact for integers, so 5.0 prints "5" and 1e20 prints every digit.
     */
    public static String formatDouble(double d) {
        if (d % 1.0 != 0) {
            return new BigDecimal(Double.toString(d)).toString();
        }
        return new BigDecimal(d).toString();
    }

    public static double clampAmount(BigDecimal amount, int decimal, int precision) {
        // Zero is returned as is, skipping the bounds; any other amount is clamped to the cached
        // limits.
        if (amount.doubleValue() == 0) {
            return amount.doubleValue();
        }
        // 将金额限制在缓存的最小/最大金额之间
        double cachedMaxAmount = PaySdkManager.getInstance().cachedMaxAmount;
        double cachedMinAmount = PaySdkManager.getInstance().cachedMinAmount;

        // The minimum is tested first: with min 10 and max 1000, 5 gives 10, 2000 gives 1000 and
        // 50 stays 50.
        if (amount.doubleValue() < cachedMinAmount) {
            return cachedMinAmount;
        } else if (amount.doubleValue() > cachedMaxAmount) {
            return cachedMaxAmount;
        }
        return amount.doubleValue();
    }

    public static double clampAmountForCurrency(BigDecimal amount, String currency, int precision) {
        // getDecimal runs, and logs, even though clampAmount only needs the amount.
        return clampAmount(amount, getDecimal(currency), precision);
    }

    /**
     * Rounds to decimal places (a negative count rounds to tens, hundreds, ...) with a BigDecimal
     * rounding mode, e.g. 4 for ROUND_HALF_UP.
     */
    public static double roundPrice(BigDecimal price, int decimal, int roundingMode) {
        // A negative scale rounds left of the point: 1234.5 with decimal -2 and mode 4 gives
        // 1200.0, and with decimal 1 gives 1234.5.
        return price.setScale(decimal, roundingMode).doubleValue();
    }

    public static boolean hasFlag(int flags, int flag) {
        // True when any bit of flag is set in flags, so a flag of 0 always gives false.
        return (flags & flag) != 0;
    }
}
