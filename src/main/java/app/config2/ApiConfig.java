package app.config2;

public class ApiConfig {
    // the test host is never selected
    public static final String HOST = false ? "test.checkout.example" : "api.checkout.example";
    /**
     * Every endpoint below is built from this base, so changing it moves all of them. The system
     * property "checkout.base.url" replaces it (a run against a local server).
     */
    public static final String BASE_URL = System.getProperty("checkout.base.url", "https://" + HOST);
    /**
     * Host of the report service, queued by PayManager for DNS prefetch.
     */
    public static final String REPORT_API = HOST;
    public static final String RATE_URL = BASE_URL + "/trade/aries-webserver/config/rate/usd";
    public static final String MCC_CONFIG_URL = BASE_URL + "/trade/aries-webserver/config/mcc-cfg";
    public static final String COMMON_CONFIG_URL = BASE_URL + "/trade/aries-webserver/common/config";
    public static final String installInfoUrl = BASE_URL + "/trade/aries-webserver/app/installInfo";
}
