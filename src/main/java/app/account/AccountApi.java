package app.account;

/**
 * Account backend endpoints read by BundleManager and Application. They are settings, not
 * constants: the start run and the tests point them at their loopback server.
 */
public class AccountApi {

    /**
     * The system property "account.base.url" replaces it (a run against a local server).
     */
    public static String BASE_URL = System.getProperty("account.base.url", "https://account.example/");

    /**
     * Takes a BundleListRequest (token, versionCode, bundleList) and answers a BundleRes.
     */
    public static String BUNDLE_URL = BASE_URL + "bundle/list";

    /**
     * Joined with BASE_URL when the class loads, as are the URLs below it. Setting BASE_URL
     * afterwards leaves them on the old base.
     */
    public static String ADD_TO_MY_SERVICE = BASE_URL + "application/addToMyService";

    public static String GET_APPLICATION = BASE_URL + "application/get";

    /**
     * Takes a Report (sdkkey, type, name, contact, description) and answers a BaseResponse.
     */
    public static String REPORT = BASE_URL + "application/report";
}
