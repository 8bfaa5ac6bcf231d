package app.config2;

public class ApiConfig {
    // the test host is never selected
    public static final String HOST = false ? "test.checkout.example" : "api.checkout.example";
    /**
     * Every endpoint below is built from this host, so changing HOST moves all of them.
     */
    public static final String BASE_URL = "https://" + HOST;
    public static final String RATE_URL = BASE_URL + "/trade/aries-webserver/config/rate/usd";
    public static final String MCC_CONFIG_URL = BASE_URL + "/trade/aries-webserver/config/mcc-cfg";
    public static final String COMMON_CONFIG_URL = BASE_URL + "/trade/aries-webserver/common/config";
}
