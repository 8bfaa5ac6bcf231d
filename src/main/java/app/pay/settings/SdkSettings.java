/*
 * Forwards each setting to PayUtils. The log flag maps to overrideEnabled, the base URL to
 * setOperatorOverride, and the app key to setFallbackOperator.
 */
package app.pay.settings;

import pay.sp.common.PayUtils;

/**
 * SDK设置
 */
public class SdkSettings {

    public static boolean isLogEnabled(){
        return PayUtils.overrideEnabled;
    }

    public static void setBaseUrl(String baseUrl){
        PayUtils.setOperatorOverride(baseUrl);
    }

    public static void setAppKey(String appKey){
        PayUtils.setFallbackOperator(appKey);
    }

    public static void setLogEnabled(boolean logEnabled){
        PayUtils.setOverrideEnabled(logEnabled);
    }
}
