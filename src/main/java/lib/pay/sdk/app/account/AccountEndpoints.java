package lib.pay.sdk.app.account;

/**
 * Sign-in endpoint: POST with the provider's token, answered with the account and its access token.
 */
public class AccountEndpoints {
    /**
     * Built from ApiUrl.HOST once, when this class is first loaded.
     */
    public static final String loginUrl = ApiUrl.HOST + "account/login";
}
