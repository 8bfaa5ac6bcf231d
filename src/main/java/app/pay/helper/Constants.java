package app.pay.helper;

/**
 * Global mutable settings; changes affect every user of these fields.
 */
public class Constants {

    /**
     * 默认错误重试次数
     */
    public static int maxRetryCount = 8;

    /**
     * 网络请求超时时间设置
     */
    public static int timeoutMillis = 6000;

    /**
     * 是否启动sdk debug
     */
    public static boolean debugEnabled = true;


    /**
     * Test mode is off by default.
     */
    public static boolean testMode = false;

    public static int logLevel = 0;

    /**
     * Code of the virtual currency (AHA coins); pageSize of them make one USD.
     */
    public static String tag = "AHA";

    public static int pageSize = 100;
}
