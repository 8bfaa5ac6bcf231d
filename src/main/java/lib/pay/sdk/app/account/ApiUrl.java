/*
 * Holds the wallet backend's endpoint URLs, each built as HOST plus a path. Because HOST comes
 * from System.getProperty, it is not a constant expression, so neither it nor any field built from
 * it is inlined into callers: all are computed once when this class is initialised. The property
 * must therefore be set before any field here, or AccountEndpoints.loginUrl, is first read; a
 * later change is not seen. Paths are appended without a separator, so the base must end with a
 * slash; a base B without one yields Baccount/info.
 */
package lib.pay.sdk.app.account;

/**
 * Endpoints of the wallet backend. Every URL is built from HOST, a setting: the system property
 * "wallet.base.url" replaces the default (the start run and the tests give the loopback server).
 */
public class ApiUrl {
    /**
     * The second argument is the default, used only when the wallet.base.url property is unset at
     * class initialisation.
     */
    public static final String HOST = System.getProperty("wallet.base.url", "https://wallet.example/");

    // account
    public static final String ACCOUNT_INFO = HOST + "account/info";
    /**
     * Read and write of the account settings use separate paths: setting versus setting/update.
     */
    public static final String ACCOUNT_SETTING = HOST + "account/setting";
    public static final String ACCOUNT_SETTING_UPDATE = HOST + "account/setting/update";
    public static final String UPDATE_INFO = HOST + "account/update";
    public static final String UPLOAD_FILE = HOST + "account/upload";
    public static final String UPDATE_PASSWORD = HOST + "account/password/update";
    public static final String ADD_PHONE = HOST + "account/phone/add";
    /**
     * Phone binding is a three-call sequence on separate paths: add, verify, confirm.
     */
    public static final String VERIFY_PHONE = HOST + "account/phone/verify";
    public static final String CONFIRM_PHONE = HOST + "account/phone/confirm";
    public static final String LOGOUT = HOST + "account/logout";
    // wallet
    public static final String BALANCE = HOST + "wallet/balance";
    public static final String PAY = HOST + "wallet/pay";
    public static final String PAYMENT_LIST = HOST + "wallet/payment/list";
    public static final String ORDER_INFO = HOST + "wallet/order/info";
    public static final String ORDER_STATUS = HOST + "wallet/order/status";
    public static final String RECHARGE = HOST + "wallet/recharge";
    /**
     * A separate path from RECHARGE above: wallet/topup, not wallet/recharge.
     */
    public static final String TOP_UP = HOST + "wallet/topup";
    public static final String TRANSFER = HOST + "wallet/transfer";
    public static final String TRANSACTION_LIST = HOST + "wallet/transaction/list";
    public static final String TRANSACTION_PAGE = HOST + "wallet/transaction/page";
    /**
     * Distinct from TRANSACTION_LIST: txn/list, not transaction/list.
     */
    public static final String TXN_LIST = HOST + "wallet/txn/list";
    // gift cards
    public static final String GIFT_CARD = HOST + "giftcard/get";
    /**
     * The single card is fetched from giftcard/get, not from giftcard itself.
     */
    public static final String GIFT_CARD_LIST = HOST + "giftcard/list";
    public static final String GIFT_CARD_OPEN = HOST + "giftcard/open";
    public static final String GIFT_CARD_RECEIVE = HOST + "giftcard/receive";
    public static final String GIFT_CARD_TEMPLATE = HOST + "giftcard/template";
    // people
    public static final String PERSON_BY_ID = HOST + "person/get";
    public static final String SET_ALIAS = HOST + "person/alias";
    /**
     * Invites live under friend/, while the person lookups above use person/.
     */
    public static final String INVITE = HOST + "friend/invite";
    public static final String FETCH_INVITES = HOST + "friend/invites";
    public static final String RESPOND_INVITE = HOST + "friend/invite/respond";
    public static final String SEARCH_BY_NAME = HOST + "friend/search/name";
    public static final String SEARCH_BY_PHONE = HOST + "friend/search/phone";
    /**
     * Location calls use their own location/ prefix.
     */
    public static final String UPDATE_LOCATION = HOST + "location/update";
    public static final String UPLOAD_FRIENDS_LOCATION = HOST + "location/friends";
    public static final String MY_LOCATION = HOST + "location/my";
    // addresses
    public static final String ADDRESS_ADD = HOST + "address/add";
    public static final String ADDRESS_UPDATE = HOST + "address/update";
    public static final String ADDRESS_LIST = HOST + "address/list";
    public static final String ADDRESS_BY_LOCATION = HOST + "address/location";
    // apps
    public static final String APP_INFO = HOST + "app/info";
    public static final String APP_SEARCH = HOST + "app/search";
    public static final String APP_CATALOG = HOST + "app/catalog";
    public static final String MY_APP_LIST = HOST + "app/my";
    public static final String GET_LIST = HOST + "app/list";
    public static final String CATEGORY_ENUM = HOST + "app/categories";
    /**
     * Banners are under banner/, not app/ like the rest of this group.
     */
    public static final String BANNERS = HOST + "banner/list";
    /**
     * The only path with a single segment and no action suffix.
     */
    public static final String OAUTH = HOST + "oauth";
}
