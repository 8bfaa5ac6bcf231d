/*
 * Reads the SIM operator code from the application's telephony service and derives its first three
 * characters; failures yield an empty string instead of an exception.
 */
package app.cache;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * sim卡相关工具类
 */
public final class SimUtils {
    public static final SimUtils INSTANCE = new SimUtils();

    /*
    取SIM运营商代码的前三位(国家码), 不足三位时返回空串
     */
    public static final String getMcc() {
        String mcc;
        String simOperator = getSimOperator();
        // Example: operator "12345" gives "123"; null, empty or shorter than three characters
        // gives "".
        if (TextUtils.isEmpty(simOperator) || (simOperator != null ? simOperator.length() : 0) < 3) {
            mcc = "";
        } else {
            if (simOperator != null) {
                mcc = simOperator.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(mcc, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            } else {
                mcc = null;
            }
        }
        return mcc != null ? mcc : "";
    }

    public static final String getSimOperator() {
        String simOperator = "";
        try {
            Context context = AppUtils.getApplication();
            // "phone" is the telephony service name; the instanceof check turns a null or
            // unexpected service into a null manager, leaving the result "".
            Object systemService = context.getSystemService("phone");
            if (!(systemService instanceof TelephonyManager)) {
                systemService = null;
            }
            TelephonyManager telephonyManager = (TelephonyManager) systemService;
            if (telephonyManager != null) {
                // The manager's value is passed through unchanged; getMcc also handles a null
                // here.
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Exception exception) {
            simOperator = "";
        }
        return simOperator;
    }
}
