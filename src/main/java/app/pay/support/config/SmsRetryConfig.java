/*
 * Keeps the SMS retry interval and retry count on the PaySdkManager singleton. They come from a
 * JSON string when it parses, and otherwise from shared preferences, defaulting to 15 and 3 when
 * nothing was stored. Values that parse are saved back, so later default loads reuse them.
 */
package app.pay.support.config;

import android.text.TextUtils;

import currency.country.PaySdkManager;
import app.pay.helper.SpUtils;

import org.json.JSONObject;

public class SmsRetryConfig {

    public static SmsRetryConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 加载SMS time out 值
     */
    public void loadDefaultSmsRetry() {
        PaySdkManager
                .getInstance().timeoutSeconds = (SpUtils.get(PaySdkManager.getInstance().appContext, "smsRetryInterval", 15));
        PaySdkManager
                .getInstance().maxRetryCount = SpUtils.get(PaySdkManager.getInstance().appContext, "smsRetryTime", 3);


    }
    /**
     * 设置SMS time out 值
     */
    public void applySmsRetryJson(String tiemoutInterval) {
        if (TextUtils.isEmpty(tiemoutInterval)) {
            loadDefaultSmsRetry();
            return;
        }
        try {
            // Both "smsRetryInterval" and "smsRetryTime" must be present as ints; a missing key
            // throws and falls back to the stored values. The retry count is raised to at least 1,
            // e.g. 0 becomes 1, and that adjusted value is what gets stored.
            JSONObject object = new JSONObject(tiemoutInterval);
            int interval = object.getInt("smsRetryInterval");
            int timeout = object.getInt("smsRetryTime");
            PaySdkManager
                    .getInstance().timeoutSeconds = interval;
            PaySdkManager
                    .getInstance().maxRetryCount = Math.max(timeout, 1);
            SpUtils.put(PaySdkManager.getInstance().appContext, "smsRetryInterval", interval);
            SpUtils.put(PaySdkManager.getInstance().appContext, "smsRetryTime", PaySdkManager.getInstance().maxRetryCount);
        } catch (Exception e) {
            e.printStackTrace();
            PaySdkManager.getInstance().timeoutSeconds = SpUtils.get(PaySdkManager.getInstance().appContext, "smsRetryInterval", 15);
            PaySdkManager.getInstance().maxRetryCount = SpUtils.get(PaySdkManager.getInstance().appContext, "smsRetryTime", 3);

        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static final SmsRetryConfig INSTANCE = new SmsRetryConfig();
    }
}
