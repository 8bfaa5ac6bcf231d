/*
 * Holds the endpoint URLs that the payment code posts to. Each one is built once at class load by
 * appending a fixed path to baseUrl. Because every field is a static final string computed from
 * baseUrl, the system property must be set before this class is first touched. Setting it later
 * changes none of these values.
 */
package currency.country;

public class ApiUrls {

    /**
     * Host name without a scheme. Besides forming the default base URL, it is passed as-is when a
     * front-page event is reported.
     */
    public static final String apiHost = "api.belvavan.com";

    /**
     * The system property "checkout.base.url" replaces it (a run against a local server), as for
     * the app's own config endpoints, which share these paths.
     */
    public static final String baseUrl = System.getProperty("checkout.base.url", "https://" + apiHost);

    /**
     * Paths fall into groups by prefix: aries-webserver for config and rate lookups, aries for
     * transaction calls, and a bare trade/config prefix for the cancel-reason and currency lists.
     */
    public static final String rateUrl = baseUrl + "/trade/aries-webserver/config/rate/usd";

    public static final String onlinePaymentUrl = baseUrl + "/trade/aries/transaction/payment/online";

    //SP状态查询地址
    public static final String paymentQueryUrl = baseUrl + "/trade/aries/transaction/payment/query";

    public static final String mccConfigUrl = baseUrl + "/trade/aries-webserver/config/mcc-cfg";

    public static final String cancelReasonUrl = baseUrl + "/trade/config/cancelReason";

    public static final String appConfigUrl = baseUrl + "/trade/aries-webserver/app/downloadAppConfig";
    //*************订阅支付相关*****************
    //订阅支付方式列表
    public static final String paymentMethodUrl = baseUrl + "/trade/aries/v2/transaction/method";

    //订阅订单
    public static final String subscribeUrl = baseUrl + "/trade/aries/v2/transaction/subscribe";
    /**
     * Query endpoint for v2 subscriptions. The v1 subscription query sits further down, under a
     * path with no version segment.
     */
    public static final String subscribeQueryV2Url = baseUrl + "/trade/aries/v2/transaction/subscribe/query";

    //V3订阅支付方式列表
    public static final String paymentMethodV3Url = baseUrl + "/trade/aries/v3/transaction/method";

    //*************小SP相关*****************
    public static final String spConfigUrl = baseUrl + "/trade/aries-webserver/billing/spconfig";

    //线下下单
    public static final String offlinePushUrl = baseUrl + "/trade/aries/transaction/payment/offline/push";

    //线下支付
    public static final String offlinePaymentUrl = baseUrl + "/trade/aries/transaction/payment/offline";
    //SP状态查询地址(旧版订阅的)
    public static final String subscribeQueryV1Url = baseUrl + "/trade/aries/transaction/subscribe/query";
    //*************游戏相关*****************
    //游戏配置接口
    public static final String gameConfigUrl = baseUrl + "/trade/aries-webserver/game/config";
    //请求通用配置
    public static final String commonConfigUrl = baseUrl + "/trade/aries-webserver/common/config";


    //*************促销券相关*****************
    //查询活动
    public static final String couponActivityUrl = baseUrl + "/trade/aries-webserver/coupon/getActivity";


    public static final String currencyConfigUrl = baseUrl + "/trade/config/currencys";

}
