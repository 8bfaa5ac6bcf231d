/*
 * Holds the payment limit settings (duration, count and interval) as one shared instance and keeps
 * them in step with shared preferences. applyConfig parses a JSON string, sets two PaySdkManager
 * flags, and persists the limits and flags only when the limits pass validation. An empty string
 * falls back to loadCachedConfig, which restores the last persisted values. Until something is
 * applied, the defaults are 300, 5 and 0.
 */
package currency.country;

import android.text.TextUtils;

import app.pay.helper.SpUtils;

import org.json.JSONObject;

public class PayLimitConfig {

    //限制时间
    public long limitDuring = 300L;
    //限制次数 默认5次
    public long limitTime = 5L;
    //发送交易请求间隔时间
    public long limitInterval = 0;
    public long cachedLimitStart = 0;
    public long cachedLimitEnd = 0;
    public long cachedPayFailToast = 0;

    /**
     * The nested holder class is initialized on first access, so the JVM creates the instance
     * lazily and exactly once.
     */
    public static PayLimitConfig getInstance() {
        return Holder.instance;
    }

    public void applyConfig(String config) {
        // A null or empty config means no fresh data, so the persisted values are used.
        if (TextUtils.isEmpty(config)) {
            loadCachedConfig();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // getLong throws if a key is missing or not convertible, which jumps to the outer
                // catch: no flags, limits or preferences change in that case.
                long limitDuring2 = jsonObject.getLong("limitDuring");
                long limitTime2 = jsonObject.getLong("limitTime");
                long limitInterval2 = jsonObject.getLong("limitInterval");
                try {
                    // A missing or non-integer showPayFailToast sets the flag to true; an integer
                    // turns it on only when it is 1.
                    PaySdkManager.getInstance().autoCloseEnabled = jsonObject.getInt("showPayFailToast") == 1;
                } catch (Exception e) {
                    e.toString();
                    PaySdkManager.getInstance().autoCloseEnabled = true;
                }
                try {
                    // The same rule applies to showPayResultDialog: missing means true, and only 1
                    // means true among integers.
                    PaySdkManager.getInstance().retryEnabled = jsonObject.getInt("showPayResultDialog") == 1;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    PaySdkManager.getInstance().retryEnabled = true;
                }

                // Only valid limits are applied and persisted
                if (limitDuring2 > 0 && limitTime2 >= 0 && limitInterval2 >= 0) {
                    // Example: limitDuring 0 fails the check, so the previous limits stay in
                    // memory and in storage, while the two flags set above stay changed in memory
                    // only.
                    limitDuring = limitDuring2;
                    limitTime = limitTime2;
                    limitInterval = limitInterval2;
                    SpUtils.put(PaySdkManager.getInstance().appContext, "limitDuring", limitDuring2);
                    SpUtils.put(PaySdkManager.getInstance().appContext, "limitTime", limitTime2);
                    SpUtils.put(PaySdkManager.getInstance().appContext, "limitInterval", limitInterval2);
                    SpUtils.put(PaySdkManager.getInstance().appContext, "showPayFailToast", PaySdkManager.getInstance().autoCloseEnabled);
                    SpUtils.put(PaySdkManager.getInstance().appContext, "showPayResultDialog", PaySdkManager.getInstance().retryEnabled);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Runs after every non-empty config, whether or not it parsed.
            onConfigChanged();
        }
    }

    public void loadCachedConfig() {
        try {
            // The current field values serve as defaults, so a key that was never persisted leaves
            // its field unchanged; both flags default to true.
            limitDuring = (long) SpUtils.get(PaySdkManager.getInstance().appContext, "limitDuring", limitDuring);
            limitTime = (long) SpUtils.get(PaySdkManager.getInstance().appContext, "limitTime", limitTime);
            limitInterval = (long) SpUtils.get(PaySdkManager.getInstance().appContext, "limitInterval", limitInterval);
            PaySdkManager.getInstance().retryEnabled = (boolean) SpUtils.get(PaySdkManager.getInstance().appContext, "showPayResultDialog", true);
            PaySdkManager.getInstance().autoCloseEnabled = (boolean) SpUtils.get(PaySdkManager.getInstance().appContext, "showPayFailToast", true);
        } catch (Exception e) {
            // Any exception while reading resets only the three limits; flags assigned before the
            // failure keep their new values.
            limitDuring = 300L;
            limitTime = 5L;
            limitInterval = 0;
        }
    }

    public static class Holder {
        public static final PayLimitConfig instance = new PayLimitConfig();
    }

    public final void onConfigChanged() {
    }
}
