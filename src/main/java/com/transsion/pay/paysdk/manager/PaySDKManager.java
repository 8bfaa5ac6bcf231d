/*
 * Runs the client side of a payment SDK: one-time setup, currency conversion and the start of each
 * payment. initAriesPay throttles repeat calls, prepares logging and routing, loads the pay
 * channels, checks the credentials and resolves the user's country currency. It then asks each
 * channel for its country pay info and reports the merged list through SupportPayInfoListener on
 * the main thread. startPay needs that setup first. It normalises and validates a StartPayEntity,
 * picks the first channel that offers an SP info (or falls back to LocalStoreActivity), and wraps
 * the caller's PayFlowCallback so that each payment reports only one result. Most shared data
 * (credentials, countryCurrency, cached amounts) lives on the PaySdkManager singleton spelled with
 * a lowercase "dk". Unsettled orders are kept in OrderStore with a retry count and are re-queried
 * when the main looper is idle.
 */
package com.transsion.pay.paysdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import network.http.HttpCallback;
import network.http.HttpClient;
import sdk.pay.core.base.impl.net.http.NetworkClientInit;
import network.response.ReasonResponse;

import com.google.gson.reflect.TypeToken;
import com.transsion.pay.mrouter.MRouter;
import com.transsion.pay.paysdk.manager.entity.CardInfoRsp;
import com.transsion.pay.paysdk.manager.entity.ConfigResponse;
import com.transsion.pay.paysdk.manager.entity.ConvertPriceInfo;
import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CurrencyConvertResultEntity;
import com.transsion.pay.paysdk.manager.entity.DownAppConfigRsp;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.OrderResultEntity;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.PriceEntity;
import com.transsion.pay.paysdk.manager.entity.Request;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import currency.country.ApiUrls;
import currency.country.ConfigFetcher;
import currency.country.CountryCurrencyManager;
import currency.country.TaskResult;
import currency.country.PaySdkManager;

import app.pay.helper.ActivityUtil;
import app.pay.helper.CommonUtils;
import app.pay.helper.Constants;
import app.support.DateStringUtil;
import app.pay.helper.DecimalPointManager;
import app.pay.helper.OrderStore;
import app.pay.helper.PayLauncher;
import app.pay.helper.PayLogger;
import app.pay.helper.SdkVersion;
import app.pay.helper.SimUtils;
import app.pay.helper.SpUtils;
import app.pay.settings.SdkSettings;

import paysdk.core.callback.CredentialCheckListener;
import paysdk.core.callback.CurrencyConvertListener;
import paysdk.core.callback.OrderResultListener;
import paysdk.core.callback.PayConfigSnapshot;
import sdk.pay.core.base.impl.callback.PayFlowCallback;
import paysdk.core.callback.PayResultCallback;
import paysdk.core.callback.BelvavanChannel;
import paysdk.core.callback.SupportPayInfoListener;

import pay.sp.common.PayUtils;
import pay.sp.common.SpPayMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Only the single instance from SingletonHolder is used. Its own fields hold the loaded channels,
 * the mode list and the init flag. Values that other components read are written to PaySdkManager
 * (lowercase "dk") instead.
 */
public class PaySDKManager {


    /**
     * While true, every onPending that reaches startPay's inner callback is turned into
     * onError(128), so a pending result never opens PayResultActivity with code 0.
     */
    public static boolean strictPayFail = true;
    /**
     * Time of the last initAriesPay call that isInitThrottled let through. Calls it rejects leave
     * this unchanged.
     */
    public static long lastInitTime;
    /**
     * Time of the last startPay that isStartPayThrottled let through. It works the same way as
     * lastInitTime.
     */
    public static long lastStartPayTime;
    /**
     * Bound to the main looper. runOnMainThread posts here from background threads, and the
     * idle-query helpers post here below API 23.
     */
    public Handler mainHandler;
    public PayConfigSnapshot payConfigSnapshot;
    /**
     * Keyed by each channel's getChannelId. Lookups by pay mode (subscription start, single-mode
     * init) find a channel only when its id equals that mode number.
     */
    public ArrayMap<Integer,BelvavanChannel> payMethods = new ArrayMap<>();
    /**
     * Created lazily by initSdk or the async converters. initPaySdk calls it without a null check,
     * so initSdk must run before initPaySdk.
     */
    public CountryCurrencyManager countryCurrencyLoader;
    /**
     * Copied from PaySdkManager in initSdk. startPay uses it to check whether the payment app is
     * installed.
     */
    public Context appContext;

    /**
     * Reads the "tran_pay_sdk_version" meta-data entry of the host app's manifest. Returns "" when
     * the package lookup fails or there is no meta-data bundle.
     */
    public static String getSdkVersionFromMetaData(Context context){
        String version = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(info!=null && info.metaData!=null) {
                // Bundle.get returns null for a missing key, so in that case the method returns
                // null rather than "". Callers use TextUtils.isEmpty, which accepts both.
                version = (String) info.metaData.get("tran_pay_sdk_version");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The Handler must be made here because the singleton can be created on any thread and
     * runOnMainThread relies on it.
     */
    public PaySDKManager(){
        this.mainHandler = new Handler(Looper.getMainLooper());
        // payModeList has no initializer, so it is always null at this point and gets the default
        // modes 0 and 1. Its size (2) is the number of results initPaySdk waits for when
        // modeFilter is 2.
        if(payModeList == null) {
            payModeList = new ArrayList<>();
            payModeList.add(0);
            payModeList.add(1);
        }
    }


    /**
     * Returns null when no channel is registered under that mode id.
     */
    public BelvavanChannel getPayMethod(int mode) {
        return payMethods.get(mode);
    }


    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised, which is the
     * first getInstance call. The JVM's class-initialisation lock makes that creation happen once.
     */
    public static class SingletonHolder {
        public static final PaySDKManager INSTANCE = new PaySDKManager();

        public static PaySDKManager getInstance() {
            return INSTANCE;
        }
    }


    public static PaySDKManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The list of pay modes taking part in a "both modes" (2) init. Its size sets how many channel
     * results the init TaskResult expects.
     */
    public ArrayList<Integer> payModeList;//模式列表

    /**
     * Set on the main thread when init finishes, whether it succeeded or failed. While false,
     * startPay reports error 118.
     */
    public boolean initialized = false;


    /**
     * A negative lastResultCode turns the limit off. Otherwise the limit is reached when
     * OrderStore holds at least that many entries. For example, with lastResultCode 3 and three
     * stored orders it returns true, and mode-1 channels are then skipped.
     */
    public static boolean isPayCountLimitReached(){
        if (PaySdkManager.getInstance().lastResultCode < 0){
            return false;
        }
        Map<String, ?> all = OrderStore.getInstance().getAll();
        if(all != null){
            return all.size() >= PaySdkManager.getInstance().lastResultCode;
        }
        return false;
    }

    /**
     * Converts each local price to USD by dividing by usdRate. One result is added per input even
     * when the division cannot happen, and that result's toPrice keeps its default.
     */
    public final List<CurrencyConvertResultEntity> convertLocalPricesToUsd(List<ConvertPriceInfo> prices, CountryCurrencyData countryCurrencyData){
        List<CurrencyConvertResultEntity> resultList = new ArrayList<>();
        if(prices!=null&&prices.size()> 0){
            PayUtils.computeDecimal(countryCurrencyData.currency,countryCurrencyData.usdRate);
            for(ConvertPriceInfo priceInfo : prices){
                CurrencyConvertResultEntity info = new CurrencyConvertResultEntity();
                info.productId = priceInfo.productId;
                info.fromPrice = priceInfo.localPrice;
                info.toCountryCode = countryCurrencyData.countryCode;
                info.toCurrency = "USD";

                BigDecimal bigLocalPrice = new BigDecimal(priceInfo.localPrice);
                BigDecimal realPrice = null;
                try {
                    BigDecimal bigUsdRate = new BigDecimal(countryCurrencyData.usdRate);
                    if (!Objects.equals(bigUsdRate, BigDecimal.ZERO)) {
                        // Six decimals by default. A decimalPoint other than -1 from
                        // DecimalPointManager, fetched per country during init, takes its place.
                        int decimalRoundPoint = 6;
                        if(DecimalPointManager.getInstance().decimalPoint != -1){
                            decimalRoundPoint = DecimalPointManager.getInstance().decimalPoint;
                        }
                        // ROUND_UP rounds away from zero. For localPrice 1000 and usdRate 3 at 6
                        // decimals: 1000/3 = 333.3333333… becomes 333.333334, so the USD figure
                        // never falls below the exact value.
                        realPrice = bigLocalPrice.divide(bigUsdRate,decimalRoundPoint, BigDecimal.ROUND_UP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zero rate or a parse or arithmetic failure leaves realPrice null, and toPrice
                // is then not set.
                if(realPrice != null) {
                    info.toPrice = realPrice.doubleValue();
                }
                resultList.add(info);
            }
        }
        return resultList;
    }

    /**
     * Must run before initPaySdk: it creates countryCurrencyLoader, initialises MRouter and fills
     * payMethods from the routes.
     */
    public final void initSdk(){
        appContext = PaySdkManager.getInstance().appContext;
        String version = getSdkVersionFromMetaData(appContext);
        // A manifest version starting with "1" has that first character replaced by "4". For
        // example, "1.2.3" becomes "4.2.3". Other versions are used unchanged.
        if (!TextUtils.isEmpty(version) && version.startsWith("1")){
            version = "4"+version.substring(1);
        }
        SdkVersion.VERSION_NAME = version;
        // Logging that is already on stays on. Otherwise the "PAYSDK" tag's DEBUG loggability, set
        // through system properties, decides.
        if(!PayLogger.enabled){
            //以系统属性为准
            PayLogger.enabled = Log.isLoggable("PAYSDK",Log.DEBUG);
        }
        // When log settings are off and a numeric property is found, logging is turned on and the
        // two property values are stored as the base URL and the app key in SdkSettings.
        if(!SdkSettings.isLogEnabled()){
            //以系统属性为准
            String property = PayUtils.getSystemProperty("log.tag.PAYSDK_mccmnc");
            String property2 = PayUtils.getSystemProperty("log.tag.PAYSDK_mccmnc2");
            if ((!TextUtils.isEmpty(property) && PayUtils.isNumeric(property)) || (!TextUtils.isEmpty(property2) && PayUtils.isNumeric(property))) {
                SdkSettings.setLogEnabled(true);
                SdkSettings.setBaseUrl((property));
                SdkSettings.setAppKey((property2));
            }
        }

        // The async converters may already have created the loader before init, so it is only
        // created when missing.
        if(countryCurrencyLoader == null){
            countryCurrencyLoader = new CountryCurrencyManager();
        }
        // MRouter must be initialised before loadPayMethods reads its route table, otherwise no
        // channels are found.
        initMRouter(appContext);
        loadPayMethods();

    }

    /**
     * Asks the server for coupon activity data once no prompt has been recorded in shared
     * preferences. The request uses the apiKey and apIdFallback stored by initPaySdk.
     */
    public final void fetchCardInfoConfig(Context context){
        //检查是否已经提示过，如果已经提示就不启动网路请求了
        Boolean alreadyPrompted = SpUtils.get(context, "ALREADY_PROMPTED_CARD_CONFIG", false);
        if(alreadyPrompted) return;

        HttpClient.post(ApiUrls.couponActivityUrl + "?apiKey=" + PaySdkManager.getInstance().apiKey + "&apId="+ PaySdkManager.getInstance().apIdFallback, null, new HttpCallback<CardInfoRsp>() {
            @Override
            public void onSuccess(Call call, CardInfoRsp cardInfoRsp) {
                // Only code "0000" is treated as success. Other codes and network errors are
                // dropped without retry.
                if (TextUtils.equals(cardInfoRsp.code, "0000")) {
                    PayLauncher.setCouponActivity(cardInfoRsp.data);
                }
            }

            @Override
            public void onError(Call call, int code, String message) {

            }
        });
    }


    /**
     * Re-queries one stored order and updates its OrderStore retry count from the outcome.
     * pollPendingOrders stops retrying an order once its count reaches 5.
     */
    public final void queryPayingOrder(String orderNum,StatisticsEntity entity){
        OrderStore store = OrderStore.getInstance();
        // A custom id takes priority. The app id is used only when custid is empty.
        String apId = TextUtils.isEmpty(entity.custid) ? entity.appid : entity.custid;
        PaySDKManager.getInstance().queryOrderStatus(orderNum, entity.apikey, entity.cpid, apId, new OrderResultListener() {
            @Override
            public void onOrderSuccess(OrderResultEntity orderResultEntity) {
                PayLogger.info("payingoder", "handlePayingOrder onSucces order:" + orderNum);
                // A confirmed payment removes the order, which also lowers the count that
                // isPayCountLimitReached checks.
                store.remove(orderNum);
            }

            @Override
            public void onOrderPending(OrderResultEntity orderResultEntity, String errorCode, String errorMsg) {
                // Server error codes and network failures each add one retry. After five such
                // results the order is no longer polled.
                int i = store.getInt(orderNum, 0);
                i++;
                PayLogger.info("payingoder", "handlePayingOrder orderError order:" + orderNum + " count:" + i);
                store.putInt(orderNum, i);
            }

            @Override
            public void onOrderFail(OrderResultEntity orderResultEntity) {
                int i = store.getInt(orderNum, 0);
                i++;
                PayLogger.info("payingoder", "handlePayingOrder onPaying order:" + orderNum + " count:" + i);
                store.putInt(orderNum, i);
            }

            @Override
            public void onOrderCancel(OrderResultEntity orderResultEntity) {
                PayLogger.info("payingoder", "handlePayingOrder orderFail order:" + orderNum);
                // A cancelled order goes straight to 5, the value at which polling stops, instead
                // of being removed.
                store.putInt(orderNum, 5);
            }
        },false,false);

    }


    /**
     * Picks the recommended SMS amount across all SMS price points. The highest recommendThreshold
     * wins, and among equal thresholds the lowest price wins.
     */
    public final void updateSmsOptimalAmount(List<SupportPayInfoEntity> payInfos){
        double priceSmsRecommend = 0;
        double smsMinAmountx = 0;
        int smsKeycodeLevel = -1;
        if (payInfos != null && payInfos.size()>0) {
            for (int i = 0; i < payInfos.size(); i++) {
                SupportPayInfoEntity infoA = payInfos.get(i);
                List<PriceEntity> prices = infoA.priceEntities;
                if(prices != null && prices.size()>0) {
                    for (int j = 0; j < prices.size(); j++) {
                        PriceEntity price = prices.get(j);
                        if(price != null) {
                            List<SpPayMethod> methodKeyCodes = price.keyCodes;
                            if(methodKeyCodes != null && methodKeyCodes.size()>0){
                                for (int k = 0; k < methodKeyCodes.size(); k++) {
                                    SpPayMethod spPayMethod = methodKeyCodes.get(k);
                                    if(spPayMethod != null){
                                        // -1 means nothing has been picked yet, so the first key
                                        // code seeds both the price and the level. For example,
                                        // prices 5 (level 2), 3 (level 2) and 10 (level 3) give 5,
                                        // then 3, then 10.
                                        if(smsKeycodeLevel == -1){
                                            priceSmsRecommend = price.price;
                                            smsKeycodeLevel = spPayMethod.recommendThreshold;
                                        }else if (smsKeycodeLevel == spPayMethod.recommendThreshold){
                                            if(priceSmsRecommend > price.price){
                                                priceSmsRecommend = price.price;
                                            }
                                        }else if(smsKeycodeLevel < spPayMethod.recommendThreshold){
                                            priceSmsRecommend = price.price;
                                            smsKeycodeLevel = spPayMethod.recommendThreshold;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Takes the first price of each list as that list's lowest and keeps the
                    // smallest of these as the fallback. The value 0 doubles as "not set yet".
                    PriceEntity priceEntity = prices.get(0);
                    if (priceEntity != null){
                        double min = priceEntity.price;
                        if(smsMinAmountx == 0 || smsMinAmountx > min){
                            smsMinAmountx = min;
                        }
                    }
                }
            }
        }
        // When no price had a key code, the smallest first price is used instead.
        if (priceSmsRecommend == 0){
            priceSmsRecommend = smsMinAmountx;
        }
        // Without resolved country currency data the result is only logged, not stored.
        if(PaySdkManager.getInstance().countryCurrency != null){
            PaySdkManager.getInstance().countryCurrency.smsOptimalAmount = priceSmsRecommend;
        }
        PayLogger.debug("ExamplePay","smsOptimalAmount:"+priceSmsRecommend);

    }


    /**
     * Points the network client at the API host. initPaySdk later calls NetworkClientInit.reset()
     * after the credentials are stored.
     */
    public final void initNetworkClient(){
        NetworkClientInit.init(ApiUrls.apiHost);
    }

    public final void initMRouter(Context context){
        //初始化MRouter
        MRouter.getInstance().init(context);
    }


    /**
     * Picks one random pay info and one random price within it, and stores that price as
     * smsRandomAmount. With no usable entry the stored value is 0.
     */
    public final void setRandomSmsAmount(List<SupportPayInfoEntity> payInfos){
        double priceSmsRandom = 0;
        if (payInfos != null && payInfos.size()>0) {
            Random random = new Random();
            // nextInt(n) returns 0 to n-1, so the index is always valid for a non-empty list.
            int rangeA = random.nextInt(payInfos.size());
            SupportPayInfoEntity infoA = payInfos.get(rangeA);
            if (infoA != null) {
                List<PriceEntity> prices = infoA.priceEntities;
                if(prices != null && prices.size()>0) {

                    int rangeB = random.nextInt(prices.size());
                    PriceEntity price = prices.get(rangeB);
                    if(price != null) {
                        priceSmsRandom = price.price;
                    }
                }
            }
        }
        if(PaySdkManager.getInstance().countryCurrency != null){
            PaySdkManager.getInstance().countryCurrency.smsRandomAmount = priceSmsRandom;
        }
    }

    /**
     * True as soon as any loaded channel accepts the entity. With no channels loaded it returns
     * false.
     */
    public final boolean canHandlePay(StartPayEntity startPayEntity){
        boolean handle = false;
        Collection<BelvavanChannel> values = payMethods.values();
        for (BelvavanChannel info: values){
            if (info.supportsPayMode(startPayEntity)){
                //有方式可以支付，继续去支付
                handle = true;
                break;
            }
        }
        return handle;
    }

    //币种转换，根据本地用户金额的，换成美元
    public void convertLocalPricesToUsdAsync(Context context, final List<ConvertPriceInfo> prices, final CurrencyConvertListener listener){
        // When the country currency is already cached, the listener runs synchronously on the
        // calling thread and no lookup is made.
        if(PaySdkManager.getInstance().countryCurrency !=null){
            listener.onConvertResult(convertLocalPricesToUsd(prices,PaySdkManager.getInstance().countryCurrency));
            return;
        }
        // Lets callers use conversion before initAriesPay has set up the shared app context.
        if(PaySdkManager.getInstance().appContext == null){
            PaySdkManager.getInstance().appContext = PaySdkManager.toAppContext(context);
        }
        if(countryCurrencyLoader == null){
            countryCurrencyLoader = new CountryCurrencyManager();
        }
        countryCurrencyLoader.resolveCountryCurrency(context, new CountryCurrencyManager.CurrencyCallback() {
            @Override
            public void onResult(CountryCurrencyData data) {
                // The first resolved data is cached for later calls. A null result is not cached,
                // so the next call tries to resolve again.
                if(PaySdkManager.getInstance().countryCurrency == null) {
                    PaySdkManager.getInstance().countryCurrency = data;
                }

                // On failure the listener still gets a call, with an empty list, so callers can
                // always rely on a single callback.
                if(data == null){
                    //出现错误的时候，把数据返回
                    listener.onConvertResult(new ArrayList<>());
                    return;
                }
                List<CurrencyConvertResultEntity> resultEntity = convertLocalPricesToUsd(prices,data);
                listener.onConvertResult(resultEntity);
            }
        });
    }


    //usd换本地币种
    public void convertUsdPricesToLocalAsync(Context context, final List<ConvertPriceInfo> prices, final CurrencyConvertListener listener){
        // Same flow as convertLocalPricesToUsdAsync, but multiplies by usdRate to turn USD or
        // virtual prices into local currency.
        if(PaySdkManager.getInstance().countryCurrency !=null){
            listener.onConvertResult(convertUsdPricesToLocal(prices,PaySdkManager.getInstance().countryCurrency));
            return;
        }
        if(PaySdkManager.getInstance().appContext == null){
            PaySdkManager.getInstance().appContext = PaySdkManager.toAppContext(context);
        }
        if(countryCurrencyLoader == null){
            countryCurrencyLoader = new CountryCurrencyManager();
        }
        countryCurrencyLoader.resolveCountryCurrency(context, new CountryCurrencyManager.CurrencyCallback() {
            @Override
            public void onResult(CountryCurrencyData data) {
                if(PaySdkManager.getInstance().countryCurrency == null){
                    PaySdkManager.getInstance().countryCurrency = data;
                }
                if(data == null){
                    //出现错误的时候，把数据返回
                    listener.onConvertResult(new ArrayList<>());
                    return;
                }
                List<CurrencyConvertResultEntity> resultEntity = convertUsdPricesToLocal(prices,data);
                listener.onConvertResult(resultEntity);
            }
        });
    }

    /**
     * Kept as a public entry point. It only forwards to the USD-to-local async conversion.
     */
    public void convertPricesToLocal(Context context, final List<ConvertPriceInfo> prices, final CurrencyConvertListener listener){
        convertUsdPricesToLocalAsync(context,prices,listener);
    }


    /**
     * For non-subscription payments that ask for service config priority, copies the cached server
     * config onto the entity. Any value the caller passed for these fields is overwritten.
     */
    public final void applyServiceConfig(StartPayEntity startPayEntity){
        // Type 1 is the subscription type, and it is left untouched.
        if (startPayEntity.type == 1){
            //订阅类型不管这些
        }else {
            if(startPayEntity.serviceConfigPriority){
                // Reads the config JSON cached under "DATA_TAG_CONFIG". An empty cache or a parse
                // failure leaves the entity as it was.
                String json = SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_CONFIG", "");
                if(!TextUtils.isEmpty(json)){
                    //有缓存
                    ConfigResponse configResponse = null;
                    try {
                        configResponse = PayUtils.fromJson(json,ConfigResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // payMode, adjustMode, matchDown and paymentMethodCategory are all replaced
                    // together from one cached response.
                    if (configResponse != null && configResponse.data != null){
                        startPayEntity.payMode = configResponse.data.payMode;
                        startPayEntity.adjustMode = configResponse.data.adjustMode;
                        startPayEntity.matchDown = configResponse.data.matchDown;
                        startPayEntity.paymentMethodCategory = configResponse.data.paymentMethodCategory;
                        PayLogger.info("a","GlobalCache.configResponse:"+configResponse.toString());
                    }
                }
            }
        }

    }

    /**
     * Refreshes the cancel-reason list at most once every 24 hours and sets whether
     * LocalStoreActivity shows its cancel dialog. Between refreshes the copy stored in a file is
     * used.
     */
    public final void refreshReasonContent(Context context){
        // An invalid context skips both the network refresh and the local restore.
        if (!ActivityUtil.isValid(context)){
            return;
        }
        long timestamp = SpUtils.get(context, "REASON_UPDATE_TIME", 0L);
        String localReasonContent = SpUtils.getFromFile(context, "paysdk_reason_content", "REASON_CONTENT", "");
        long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours. Math.abs also triggers a refresh when the device clock has
        // moved back by more than a day.
        if(Math.abs(currentTime - timestamp) > 86400000L) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cpId", PaySdkManager.getInstance().merchantId);
                jsonObject.put("apiKey", PaySdkManager.getInstance().apiKey);
                // The custom apId takes priority, with apIdFallback used when it is empty.
                jsonObject.put("apId", TextUtils.isEmpty(PaySdkManager.getInstance().customApId) ? PaySdkManager.getInstance().apIdFallback : PaySdkManager.getInstance().customApId);
                jsonObject.put("lan", Locale.getDefault().getLanguage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String requestBody = jsonObject.toString();
            HttpClient.post(ApiUrls.cancelReasonUrl, requestBody, new HttpCallback<ReasonResponse>() {
                @Override
                public void onSuccess(Call call, ReasonResponse cancelReasonRsp) {
                    // The timestamp is written only on a "200" response. Failed requests and other
                    // codes leave it as it was, so the next call tries again.
                    if (TextUtils.equals(cancelReasonRsp.code, "200")) {
                        ArrayList<ReasonResponse.ReasonEntry> reasonList = cancelReasonRsp.reasons;
                        if(reasonList != null && reasonList.size()>0) {
                            String json = PayUtils.toJson(cancelReasonRsp.reasons);
                            SpUtils.put(context, "REASON_UPDATE_TIME", System.currentTimeMillis());
                            // When the reasons match the stored copy, only the timestamp changes
                            // and the cancel-dialog state is not set again here.
                            if (TextUtils.equals(localReasonContent, json) || TextUtils.isEmpty(json)) {
                                return;
                            }
                            // The new list is written to the file first, then handed to
                            // LocalStoreActivity, and the dialog is turned on.
                            SpUtils.putToFile(context, "paysdk_reason_content", "REASON_CONTENT", json);
                            LocalStoreActivity.setCancelReasons(cancelReasonRsp.reasons);
                            LocalStoreActivity.setShowCancelDialog(true);
                        }else {
                            SpUtils.put(context, "REASON_UPDATE_TIME", System.currentTimeMillis());
                            // "empty" marks a successful response with no reasons, so later calls
                            // within the 24 hours turn the dialog off without a request.
                            SpUtils.putToFile(context, "paysdk_reason_content", "REASON_CONTENT", "empty");
                            LocalStoreActivity.setShowCancelDialog(false);
                        }
                    }
                }
                @Override
                public void onError(Call call, int code, String message) {

                }
            });
        }else{
            try{
                // Restore path: "empty" turns the dialog off. Any other stored JSON turns it on,
                // and loads the reasons when they parse to a non-empty list.
                if(TextUtils.equals(localReasonContent,"empty")){
                    LocalStoreActivity.setShowCancelDialog(false);
                }else if (!TextUtils.isEmpty(localReasonContent)){
                    // TypeToken holds the generic element type so that the JSON array is read back
                    // as a list of ReasonEntry.
                    ArrayList<ReasonResponse.ReasonEntry> reasonLocal = (ArrayList<ReasonResponse.ReasonEntry>) PayUtils.fromJsonType(localReasonContent,new TypeToken<ArrayList<ReasonResponse.ReasonEntry>>() {}.getType());
                    if(reasonLocal != null && !reasonLocal.isEmpty()){
                        LocalStoreActivity.setCancelReasons(reasonLocal);
                    }
                    LocalStoreActivity.setShowCancelDialog(true);
                }
            }catch (Throwable throwable){

            }
        }
    }


    /**
     * True once initPaySdk has stored an apId. initAriesPay uses this to return cached results
     * instead of starting a second init.
     */
    public final boolean isApIdConfigured(){
        if(!TextUtils.isEmpty(PaySdkManager.getInstance().apIdFallback)){
            return true;
        }
        return false;
    }


    /**
     * Computes the overall online amount range from the country's SP infos: the smallest minAmount
     * and the largest maxAmount. The range is 0 to Integer.MAX_VALUE when no SP info exists.
     */
    public final void updateOnlineAmountRange(){
        double onLineMinAmount = 0;
        double onLineMaxAmount = Integer.MAX_VALUE;
        if(PaySdkManager.getInstance().countrySpInfo != null && PaySdkManager.getInstance().countrySpInfo.spInfos != null && PaySdkManager.getInstance().countrySpInfo.spInfos.size()>0){
            List<BelvavanSpInfo> spInfos = PaySdkManager.getInstance().countrySpInfo.spInfos;
            for (int i = 0; i < spInfos.size(); i++) {
                BelvavanSpInfo spNetPaySpInfo = spInfos.get(i);
                if(spNetPaySpInfo != null){
                    double min = spNetPaySpInfo.minAmount;
                    // Index 0 seeds both bounds. For example, ranges [10,500] and [5,200] give min
                    // 5 and max 500.
                    if(i == 0 || onLineMinAmount > min){
                        onLineMinAmount = min;
                    }
                    double max = spNetPaySpInfo.maxAmount;
                    if(i == 0 || onLineMaxAmount < max){
                        onLineMaxAmount = max;
                    }
                }
            }
        }
        // Written back to the shared manager, where other components read the cached bounds.
        PaySdkManager.getInstance().cachedMinAmount = onLineMinAmount;
        PaySdkManager.getInstance().cachedMaxAmount = onLineMaxAmount;

        PayLogger.error("","--onLineMinAmount:"+ onLineMinAmount + ",maxAmount:"+ onLineMaxAmount);
    }


    /**
     * Collects the SP infos of every channel that matches the entity's pay mode. Mode 2 matches
     * all channels.
     */
    public List<BelvavanSpInfo> getAvailableBelvavanSpInfos(StartPayEntity startPayEntity){
        // A mode-1 request is widened to mode 2 on a clone, so all channels are offered while the
        // caller's entity keeps payMode 1. If clone() returns null, the original mode-1 entity is
        // used.
        if(startPayEntity.payMode == 1){
            StartPayEntity clone = startPayEntity.clone();
            if (clone != null) {
                clone.payMode = 2;
                startPayEntity = clone;
            }

        }
        List<BelvavanSpInfo> belvavanSpInfoList = new ArrayList<>();
        Collection<BelvavanChannel> values = payMethods.values();
        // Worked out once before the loop, because it reads all of OrderStore.
        boolean payCountLimitReached = isPayCountLimitReached();
        for(BelvavanChannel info : values){
            if(startPayEntity.payMode == info.getPayMode() || startPayEntity.payMode==2){
                // Once the stored-order limit is reached, mode-1 channels are left out.
                if (payCountLimitReached && info.getPayMode() == 1){
                    continue;
                }
                List<BelvavanSpInfo> belvavanSpInfos = info.listSpInfos(startPayEntity);
                if(belvavanSpInfos!=null){
                    belvavanSpInfoList.addAll(belvavanSpInfos);
                }
            }
        }
        return belvavanSpInfoList;
    }

    /**
     * Merges every channel's supported pay info into one list. Null channels and null lists are
     * skipped.
     */
    public List<SupportPayInfoEntity> getAllSupportPayInfos(){
        List<SupportPayInfoEntity> supportPayInfoEntities = new ArrayList<>();
        Set<Map.Entry<Integer, BelvavanChannel>> entries = payMethods.entrySet();
        for (Map.Entry<Integer,BelvavanChannel> entry : entries){
            BelvavanChannel channel = entry.getValue();
            List<SupportPayInfoEntity> spPayInfoEntities = null;
            if(channel != null) {
                spPayInfoEntities = channel.listSupportPayInfos();
            }
            if(spPayInfoEntities != null){
                supportPayInfoEntities.addAll(spPayInfoEntities);
            }
        }
        return supportPayInfoEntities;
    }


    /**
     * orderNum is the SDK order number from the statistics entity, and cpOrderNum is the
     * merchant's own number. Either input may be null; its fields are then left at their defaults.
     */
    public final OrderEntity createOrderEntity(StartPayEntity startPayEntity, StatisticsEntity staticsEntity){
        OrderEntity entity = new OrderEntity();
        if(staticsEntity != null){
            entity.orderNum = staticsEntity.orderNum;
        }
        if(startPayEntity != null){
            entity.cpOrderNum = startPayEntity.orderNum;
            entity.payMode = startPayEntity.payMode;
            entity.netPaySp = startPayEntity.netPaySp;
        }
        return entity;
    }


    /**
     * Uses the built-in default package name, mode 2 (all channels) and true for the pay-state
     * check flag.
     */
    public void initAriesPayDefault(Context context, String appId, String cpId, String apiKey, SupportPayInfoListener infoListener){
         initAriesPay(context, "com.transsion.pay.ariessdk.demo", appId, cpId, apiKey, 2, true, infoListener);
    }

    /**
     * synchronized together with isInitThrottled: calls within 1.5 s of the last accepted call
     * return without calling the listener at all.
     */
    public synchronized void initAriesPay(Context context, String packageName, String apiId, String cpId, String apiKey, int paymodeParam, boolean entity,  final SupportPayInfoListener listener) {

        final long startTime = System.currentTimeMillis();
        if (isInitThrottled()){
            return;
        }
        // Only the first context seen is turned into the shared app context. Later calls keep it.
        if(PaySdkManager.getInstance().appContext == null){
            PaySdkManager.getInstance().appContext = PaySdkManager.toAppContext(context);
        }


        PayLogger.info("ExamplePay", "initAriesPay:a:" + apiId + ",c:" + cpId);
        initNetworkClient();
        // A stored apId means a previous init already got past the credential check, so the cached
        // channel info is reported without another network round.
        boolean apiKeyConfigured = isApIdConfigured();
        if(apiKeyConfigured){
            // The cached result is always delivered on the main thread, matching the fresh-init
            // path.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    List<SupportPayInfoEntity> supportPayInfoEntities = getAllSupportPayInfos();
                    boolean contrySpConfig = PaySdkManager.getInstance().countrySpInfo != null;
                    CountryCurrencyData countryCurrencyInfo = PaySdkManager.getInstance().countryCurrency;
                     listener.onSupportPayInfoLoaded(supportPayInfoEntities,contrySpConfig,countryCurrencyInfo);
                }
            });
            return;
        }
        // Everything after this runs on the main thread: initSdk, then initPaySdk, whose
        // TaskResult fires onFinished.
        runAfterPreInit(context,paymodeParam,new Runnable() {
            public void run() {
                PayLogger.info("ExamplePay", "initPre DONE:" + (System.currentTimeMillis() - startTime));
                initSdk();
                // An empty package name falls back to the same default as initAriesPayDefault.
                final String sdkPackageName = TextUtils.isEmpty(packageName)?"com.transsion.pay.ariessdk.demo":packageName;
                // Mode 2 expects one result per entry of payModeList (2 by default). A single mode
                // expects one result.
                initPaySdk(context, sdkPackageName, apiId, cpId, apiKey, entity, new TaskResult<Integer>(paymodeParam == 2 ? payModeList.size() : 1) {
                    @Override
                    public void onFinished(boolean result) {
                        PayLogger.info("ExamplePay", "initAriesData onFinish DONE:" + (System.currentTimeMillis() - startTime));
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set before branching on result, so startPay stops answering 118
                                // after init finishes either way.
                                initialized = true;
                                if (result) {
                                    List<SupportPayInfoEntity> supportPayInfoEntities = getAllSupportPayInfos();
                                    try {
                                        PayLogger.info("ExamplePay", "initAriesData main DONE:" + (System.currentTimeMillis() - startTime));
                                        if(supportPayInfoEntities != null) {
                                            for(SupportPayInfoEntity spInfo : supportPayInfoEntities){
                                                List<PriceEntity> infoEntities = spInfo.priceEntities;
                                                for(PriceEntity entity : infoEntities){
                                                    PayLogger.info("ExamplePay", "initSuccess-currentSMSInfo-SMSInfo:" + entity.price + " " + entity.currency + "mode:" + entity.mode);
                                                }
                                            }
                                            // Only SMS-mode entries feed the SMS min/max, random
                                            // and recommended amounts.
                                            List<SupportPayInfoEntity> smsList = new ArrayList<>();
                                            // 过滤出短信的支付信息，找出最小值和最大值
                                            for(SupportPayInfoEntity entity : supportPayInfoEntities){
                                                if(entity.isSmsMode()){
                                                    smsList.add(entity);
                                                }
                                            }
                                            if(smsList.size()>0) {
                                                // These three write into the shared countryCurrency,
                                                // so they must run after initPaySdk has stored it.
                                                // With no currency data they only compute.
                                                updateSmsAmountRange(smsList);
                                                setRandomSmsAmount(smsList);
                                                updateSmsOptimalAmount(smsList);
                                            }

                                            // Runs even when there are no SMS entries, so the
                                            // online range is always refreshed after a successful
                                            // init.
                                            updateOnlineAmountRange();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    if (supportPayInfoEntities == null) {
                                        supportPayInfoEntities = new ArrayList<>();
                                    }
                                    // This checks countrySpInfo and its spInfos for null before
                                    // reading the size, as the other checks in this class do.
                                    listener.onSupportPayInfoLoaded(supportPayInfoEntities, PaySdkManager.getInstance().countrySpInfo != null && PaySdkManager.getInstance().countrySpInfo.spInfos != null && PaySdkManager.getInstance().countrySpInfo.spInfos.size() > 0, PaySdkManager.getInstance().countryCurrency);
                                } else {
                                    // The code passed with the failure, such as 103, 104 or 105
                                    // from checkCredentials, is forwarded to the listener.
                                    int i = getResult();
                                    PayLogger.info("ExamplePay", "initFail:" + i);
                                    listener.onSupportPayInfoError(i);
                                }
                            }
                        });
                    }
                }, paymodeParam);
            }
        });
    }

    /**
     * Returns true for a call within 1500 ms of the last accepted call. Rejected calls do not move
     * the window.
     */
    public static boolean isInitThrottled(){
        boolean throttled = false;
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastInitTime;
        long duration = 1500L;
        // For example, accepted at t=10000: a call at 11000 is rejected, one at 11600 is accepted.
        // An interval of 0 or less (same millisecond, or the clock set back) counts as accepted.
        if(0 < interval && interval < duration){
            throttled = true;
        }else{
            lastInitTime = currentTimeMillis;
        }
        return throttled;
    }


    /**
     * Same 1500 ms window as isInitThrottled, but with its own timestamp, so init and payment
     * starts do not throttle each other.
     */
    public static boolean isStartPayThrottled(){
        boolean throttled = false;
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastStartPayTime;
        long duration = 1500L;
        if(0 < interval && interval < duration){
            throttled = true;
        }else{
            lastStartPayTime = currentTimeMillis;
        }
        return throttled;
    }



    /**
     * Asks the server for an order's status and maps the reply onto exactly one listener call. Any
     * reply other than a parsed "0000" becomes onOrderPending.
     */
    public void queryOrderStatus(final String orderNum, String apiKey, final String cpId, String custId, final OrderResultListener listener,final boolean strict, final boolean isSubscribed){

        // Subscriptions use the subscription query endpoint and read the subscription fields.
        // One-off payments read txnType and payMethod.
        String url = isSubscribed ? ApiUrls.subscribeQueryV2Url : ApiUrls.paymentQueryUrl;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apId", custId);
            jsonObject.put("cpId", cpId);
            jsonObject.put("apiKey", apiKey);
            jsonObject.put("orderNum", orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String,String> header = new HashMap<String, String>();
        header.put("Content-type", "application/json");
        String requestBody = jsonObject.toString();

        HttpClient.post(url, requestBody, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String json) {
                OrderResultEntity orderResultEntity = new OrderResultEntity();
                orderResultEntity.orderNum = orderNum;
                //查询成功
                PayLogger.info("MainActivity", "queryOrderStatus response:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Missing "code" or "message" keys throw, and the catch below reports pending
                    // with code "500".
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    //code=0000成功，code!=0000为失败。
                    if(code.equals("0000")){
                        orderResultEntity.message = message;
                        // These fields are optional. A missing one stops the remaining reads in
                        // this block but not the status handling.
                        try{
                            if(isSubscribed){
                                orderResultEntity.txnNum = jsonObject.getString("txnNum");
                                orderResultEntity.subscriptionTime = jsonObject.getLong("subscriptionTime");
                                orderResultEntity.unSubscriptionTime = jsonObject.getLong("unSubscriptionTime");
                                orderResultEntity.deductionCount = jsonObject.getInt("deductionCount");
                                orderResultEntity.lastDeductionTime = jsonObject.getLong("lastDeductionTime");
                            }else {
                                orderResultEntity.txnType = jsonObject.getString("txnType");
                                orderResultEntity.payMethod = jsonObject.getString("payMethod");
                            }
                        }catch (Exception e){
                        }

                        // When "status" is missing or not an int, status keeps the value it had in
                        // the new entity.
                        try{
                            orderResultEntity.status = jsonObject.getInt("status");
                        }catch (Exception e){
                        }

                        // Status 1 means success. -1 means failure, which strict mode turns into a
                        // cancel with status 128. Any other status is a cancel.
                        if(orderResultEntity.status == 1){
                            //支付成功
                            listener.onOrderSuccess(orderResultEntity);
                        }else if(orderResultEntity.status == -1){
                            if(strict){
                                //支付失败
                                orderResultEntity.status = 128;
                                orderResultEntity.message = "pay fail strict";
                                listener.onOrderCancel(orderResultEntity);
                            }else {
                                listener.onOrderFail(orderResultEntity);
                            }
                        }else {
                            listener.onOrderCancel(orderResultEntity);
                        }

                    }else {
                        PayLogger.info("MainActivity", "queryOrderStatus error2:" + json);
                        // Passes the server's own code and message through, so callers can tell
                        // business errors apart.
                        listener.onOrderPending(orderResultEntity,code,message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    PayLogger.info("MainActivity", "queryOrderStatus exception:" + e.getMessage());
                    listener.onOrderPending(orderResultEntity,"500","error");
                }
            }

            @Override
            public void onError(Call call, int code, String message) {
                // Network failures carry the HTTP or client error code as a string, with message
                // "netError".
                OrderResultEntity orderResultEntity = new OrderResultEntity();
                orderResultEntity.orderNum = orderNum;
                listener.onOrderPending(orderResultEntity, String.valueOf(code),"netError");
            }
        });
    }

    /**
     * Builds payMethods once from MRouter routes in the "pay" group. A later call returns at once
     * when any channel is already loaded.
     */
    public final void loadPayMethods(){
        if(payMethods!=null && payMethods.size()>0){
            return;
        }
        Map<String, String> routes = MRouter.getInstance().getRoutes();
        if(routes!=null && routes.size()>0){

            for(Map.Entry<String, String> entry : routes.entrySet()){
                String path = entry.getKey();
                String clazz = entry.getValue();
                int firstSlash = path.indexOf("/");
                int lastSlash = path.lastIndexOf("/");
                // The group is the text between the first and last slash. For example, "/pay/sms"
                // gives first index 0 and last index 4, so the group is "pay".
                String group = path.substring(firstSlash + 1, lastSlash);
                try {
                    if(group.equals("pay")) {
                        Class<?> aClass = Class.forName(clazz);
                        // Each route class must have an accessible no-arg constructor. A class
                        // that fails to load or build is logged and skipped.
                        BelvavanChannel payMethodInsatance = (BelvavanChannel) aClass.newInstance();
                        // Channels that report the same getChannelId replace one another, and the
                        // last route in iteration order wins.
                        payMethods.put(payMethodInsatance.getChannelId(),payMethodInsatance);
                    }
                } catch (Exception e) {
                    PayLogger.info("ExamplePay","login--"+e.getMessage());
                }
            }
        }
    }

    /**
     * Starts one payment and returns the SDK order number, or null when the entity is missing or
     * init has not finished. Results reach payCallback through the wrapped callback built below.
     */
    public String startPay(final Activity payActivity, final StartPayEntity startPayEntity, final PayFlowCallback payCallback) {
        try {
            if (startPayEntity == null) {
                return null;
            }

            // Error 118 is reported on the UI thread, and the drainage URL is opened with the same
            // code.
            if(!initialized){
                runOnUiThread(payActivity,new Runnable() {
                    @Override
                    public void run() {
                        payCallback.onError(118,createOrderEntityForStart(startPayEntity));
                        openDrainageUrl(118,"",payActivity);
                    }
                });
                return null;
            }

            //默认值处理
            if(startPayEntity.type != 1 ) {
                 // Non-subscription defaults: SMS (mode 1) gets adjustMode -1 so adjustAmount
                 // skips it, and online (mode 0) gets 0. applyServiceConfig may still override
                 // these.
                 if(startPayEntity.payMode == 1){
                    startPayEntity.adjustMode = -1;
                }else if(startPayEntity.payMode == 0){
                        startPayEntity.adjustMode = 0;
                };
            }
            // Each credential falls back to the value stored by initPaySdk when the entity does
            // not supply its own.
            String apiId = TextUtils.isEmpty(startPayEntity.apId) ? PaySdkManager.getInstance().apIdFallback : startPayEntity.apId;

            //处理cpId
            String cpId = TextUtils.isEmpty(startPayEntity.cpId) ? PaySdkManager.getInstance().merchantId : startPayEntity.cpId; //使用自身商户号

            String apiKey = TextUtils.isEmpty(startPayEntity.apiKey) ? PaySdkManager.getInstance().apiKey : startPayEntity.apiKey; //使用自身的apKey

            String customApiKey = TextUtils.isEmpty(startPayEntity.customApiKey) ? PaySdkManager.getInstance().customApId : startPayEntity.customApiKey; //使用自身的customApiKey

            // Creates the statistics entity that carries the new SDK order number used in all
            // return values and callbacks below.
            final StatisticsEntity staticsEntity  = StatisticsEntity.createEntity(apiId,cpId,apiKey,startPayEntity.amount,"", PaySdkManager.getInstance().appTitle);
            staticsEntity.custid = customApiKey;  //方便SDK查询订单

            // The order matters: the amount is rounded, then the cached server config may replace
            // payMode and adjustMode, then adjustAmount uses the final adjustMode.
            DecimalPointManager.getInstance().roundStartPayAmount(startPayEntity);
            applyServiceConfig(startPayEntity);

            //如果非虚拟货币,需要处理金额的调整和补发
            if(!startPayEntity.isVirtualCurrency) {
                //调整金额;
                adjustAmount(startPayEntity);
                //轮询补发
                pollPendingOrders(staticsEntity);
            }

            //检查金额和订单号、支付模式
            if(!startPayEntity.isVirtualCurrency && !validatePayParams(payActivity,startPayEntity,staticsEntity,payCallback)){
                // Validation has already reported 107. The order number is still returned so the
                // caller can match that error.
                return  staticsEntity.orderNum;
            }


            try {
                PayLogger.info("ExamplePay", "startPay" + "-payMode:" + startPayEntity.payMode + ",amount" + startPayEntity.amount + ",country" + startPayEntity.countryCode + ",currency" + startPayEntity.currency + ",netPaySp" + startPayEntity.netPaySp+",payMethod:"+startPayEntity.payMethod);
            } catch (Exception e) {
            }
            // Error 107 is also used when no channel accepts the entity. Virtual-currency payments
            // skip this check and are settled in the channel loop.
            if(!startPayEntity.isVirtualCurrency && !canHandlePay(startPayEntity)){
                //非虚拟币并且没有可用的支付方式
                runOnUiThread(payActivity,new Runnable() {
                    @Override
                    public void run() {
                        payCallback.onError(107, createOrderEntity(startPayEntity, staticsEntity));
                        openDrainageUrl(107,"",payActivity);
                    }
                });
                return  staticsEntity.orderNum;
            }

            //处理快速点击

            if (isStartPayThrottled()){
                // Throttling is checked only after validation, so rejected invalid calls do not
                // start a new 1.5 s window.
                runOnUiThread(payActivity,new Runnable() {
                    @Override
                    public void run() {
                        payCallback.onError(117, createOrderEntity(startPayEntity, staticsEntity));
                    }
                });
                return  staticsEntity.orderNum;

            }



            // A new callback is made for each startPay. startPayReport makes onFail (the start report) fire only
            // once, and payResultReport makes exactly one of onPending, onSuccess or onError launch
            // PayResultActivity.
            final PayResultCallback innerCallback = new PayResultCallback() {
                private boolean startPayReport = false;
                private boolean payResultReport = false;

                @Override
                public void onFail(OrderEntity orderEntity) {
                    if (startPayReport) {
                        return;
                    }
                    // The first onFail is forwarded as onStarted. Later onFail calls are ignored.
                    startPayReport = true;
                    try {
                        PayLogger.info("ExamplePay", "innerCallback onStartPay" + "," + "cpOrderNum:"+orderEntity.cpOrderNum + ",orderNum:" + orderEntity.orderNum);
                    } catch (Exception e) {
                    }
                    payCallback.onStarted(orderEntity);
                }

                @Override
                public void onPending(OrderEntity orderEntity) {
                    //处理所有的支付中的状态
                    if(strictPayFail){
                        // Goes through this callback's own onError, so LocalStore rerouting and
                        // the single-report rule still apply.
                        onError(128,orderEntity);
                        return;
                    }
                    if (payResultReport) {
                        return;
                    }
                    payResultReport = true;
                    // Code 0 opens PayResultActivity in its pending state.
                    PayResultActivity.launch(payActivity,0,orderEntity, payCallback);
                    try {
                        PayLogger.info("ExamplePay", "innerCallback onPaying," + "cpOrderNum:"+orderEntity.cpOrderNum + ",orderNum:" + orderEntity.orderNum);
                    } catch (Exception e) {
                    }
                }



                @Override
                public void onSuccess(OrderEntity orderEntity) {
                    if (payResultReport) {
                        return;
                    }
                    payResultReport = true;
                    PayResultActivity.launch(payActivity,0,orderEntity, payCallback);
                    //空闲时查询订单结果
                    if (orderEntity.payMode == 1){
                        // An SMS success is confirmed later: the order is stored with count 0 and
                        // queried once the main looper is idle.
                        scheduleOrderQuery(orderEntity.orderNum, staticsEntity);
                    }
                    try {
                        PayLogger.info("ExamplePay", "innerCallback paySuccess,cpOrderNum:"+orderEntity.cpOrderNum + ",orderNum:" + orderEntity.orderNum);
                    } catch (Exception e) {
                    }
                }
                // Lets the first SMS error, when the payment app is not installed, be rerouted to
                // LocalStoreActivity instead of being reported.
                private boolean isLocalStoreFirst = true;
                @Override
                public void onError(int code, OrderEntity orderEntity) {
                    int availablePayMethod = code;
                    //只有未安装支付应用时才尝试其他支付
                    if(!CommonUtils.isAppInstalled("com.belvavan.pay",payActivity)) {
                        // For example, with mode 1 and no payment app: the first error opens
                        // LocalStoreActivity and returns. A second error finds the flag false,
                        // resets it and is reported.
                        if (startPayEntity.payMode == 1 && isLocalStoreFirst ) {
                            isLocalStoreFirst = false;
                            //只调用LocalStore
                            LocalStoreActivity.start(payActivity, startPayEntity.payMode, startPayEntity, staticsEntity);
                            return;
                        }
                    }
                    isLocalStoreFirst = true;

                    if (payResultReport) {
                        return;
                    }
                    // Only the first of onPending, onSuccess and onError opens PayResultActivity.
                    // The flag is set before launching, so a re-entrant call is dropped.
                    payResultReport = true;
                    //回调
                    PayResultActivity.launch(payActivity, availablePayMethod, orderEntity, payCallback);
                    try {
                        PayLogger.info("ExamplePay", "innerCallback payFail" + ":" + availablePayMethod);
                    } catch (Exception e) {
                    }
                }



            };

            // Other components send their results through this shared listener, so only the most
            // recent startPay receives them.
            PaySdkManager.getInstance().payResultListener = innerCallback;
            // Request ids restart for each payment. Each channel start below takes the next id.
            PaySdkManager.resetRequestId();
            PaySdkManager.getInstance().orderNum = staticsEntity.orderNum;
            PaySdkManager.getInstance().payMode = startPayEntity.payMode;
            // Subscriptions bypass the channel search and go straight to the channel registered
            // under the requested mode.
            if (startPayEntity.type == 1) {
                if (startPayEntity.payMode == 0 || startPayEntity.payMode == 1) {
                    int id = PaySdkManager.nextRequestId();
                    BelvavanChannel payMethod = payMethods.get(startPayEntity.payMode);
                    BelvavanSpInfo onLineSpNetpayInfo = null;
                    if(payMethod != null) {
                        onLineSpNetpayInfo = payMethod.getSpInfo(startPayEntity);
                        // With no channel under that mode, nothing is started and no callback
                        // fires. The order number is still returned.
                        payMethod.startPay(payActivity, id, true, onLineSpNetpayInfo, startPayEntity, staticsEntity, innerCallback);
                    }
                } else {
                    // Thrown inside the try, so sneakyThrow passes it to the caller unchanged.
                    throw new Exception("Subscription payment must specify payModel as online or sms");
                }
            } else {
                //将金额单位和支持的货币进行转换
               if (startPayEntity.isVirtualCurrency && startPayEntity.payMode  == 1){
                    // When countryCurrency is already cached, the listener runs synchronously, so
                    // amount and currency change before the channel loop. Otherwise they change
                    // when the resolver answers.
                    convertVirtualCurrencyPrice(payActivity, startPayEntity.amount, startPayEntity.currency, new CurrencyConvertListener() {
                        @Override
                        public void onConvertResult(List<CurrencyConvertResultEntity> result) {
                            if (result!=null && result.size()>0){
                                startPayEntity.amount = result.get(0).toPrice;
                                startPayEntity.currency = result.get(0).toCurrency;
                            }
                        }
                    });
                }

                //计算是否使用localStore方式去支付
                Collection<BelvavanChannel> values = payMethods.values();
                // Iteration follows the map's key order, and the first channel that returns an SP
                // info handles the payment.
                for (BelvavanChannel channel : values){
                    BelvavanSpInfo selectedPayInfoSp = channel.getSpInfo(startPayEntity);
                    if(selectedPayInfoSp != null){
                        //有适合的支付方式
                        if(startPayEntity.payMode == 1){
                            // SMS payments are tagged "SMS" as their network SP before starting.
                            startPayEntity.netPaySp = "SMS";
                        }
                        //设置ID
                        int id = PaySdkManager.nextRequestId();
                        if(startPayEntity.payMode == 1){
                            //短信支付，已安装支付应用时使用localStore去支付
                            if(CommonUtils.isAppInstalled("com.belvavan.pay",appContext)){
                                // When the payment app is installed, SMS payments go through
                                // LocalStoreActivity instead of the channel, so innerCallback is
                                // not used on this path.
                                LocalStoreActivity.start(payActivity, startPayEntity.payMode,startPayEntity, staticsEntity);
                            }else {
                                channel.startPay(payActivity, id, true, selectedPayInfoSp, startPayEntity, staticsEntity, innerCallback);
                            }
                        }else {
                            //其他支付方式，直接通过channel去支付
                            channel.startPay(payActivity, id, true, selectedPayInfoSp, startPayEntity, staticsEntity, innerCallback);
                        }
                        // Returns right after the first matching channel, so later channels are
                        // never asked.
                        return staticsEntity.orderNum;
                    }
                }
                // A virtual-currency SMS payment with no matching channel fails with 107. Every
                // other unmatched case is handed to LocalStoreActivity.
                if(startPayEntity.isVirtualCurrency && startPayEntity.payMode == 1){
                    //虚拟货币短信支付没有可用的支付方式
                    payCallback.onError(107,createOrderEntity(startPayEntity,staticsEntity));
                    return staticsEntity.orderNum;
                }
                //没有可用的支付方式，交给LocalStore处理
                else{
                    LocalStoreActivity.start(payActivity, startPayEntity.payMode,startPayEntity, staticsEntity);
                }


            }
            return staticsEntity.orderNum;
        } catch (Throwable throwable) {
            // Rethrows any caught Throwable unchanged without declaring checked exceptions.
            // Callers may therefore see checked exceptions such as the subscription one above.
            throw sneakyThrow(throwable);
        }
    }



    /**
     * Wraps one virtual-currency price in a single-item list and converts it to local currency.
     * The result list has at most one entry.
     */
    public final void convertVirtualCurrencyPrice(Activity payActivity,double virtualCurrencyPrice,String virtualCurrency,CurrencyConvertListener currencyConvertListener){
            List<ConvertPriceInfo> convertPriceInfoList = new ArrayList<>();
            ConvertPriceInfo virtualConvertPriceInfo = new ConvertPriceInfo();
            // The product id is only a placeholder key, since callers read result.get(0).
            virtualConvertPriceInfo.productId = "0";
            virtualConvertPriceInfo.virtualPrice = virtualCurrencyPrice;
            virtualConvertPriceInfo.virtualCurrency = virtualCurrency;
            convertPriceInfoList.add(virtualConvertPriceInfo);
        getInstance().convertPricesToLocal(payActivity,convertPriceInfoList, new CurrencyConvertListener() {
            @Override
            public void onConvertResult(List<CurrencyConvertResultEntity> result) {
                currencyConvertListener.onConvertResult(result);
            }
        });
    }



    /**
     * Runs inline on the main thread. Otherwise it queues on the activity's UI thread, which needs
     * a non-null activity.
     */
    public final void runOnUiThread(Activity activity, Runnable runnable){
        if(Looper.myLooper() == Looper.getMainLooper()){
            runnable.run();
        }else{
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Same as runOnUiThread but needs no activity, using mainHandler instead.
     */
    public void runOnMainThread(Runnable runnable){
        if(Looper.getMainLooper() == Looper.myLooper()){
            runnable.run();
        }else{
            mainHandler.post(runnable);
        }
    }


    /**
     * Fetches download-app config at most once per calendar day. On the same day the cached config
     * is applied from storage.
     */
    public final void downloadAppConfig(Context context){
        String today = (String) SpUtils.get(context, "SP_KEY_DOWNLOAD_APP_CONFIG_UPDATE_TIME","");
        boolean sameDay = TextUtils.equals(today, DateStringUtil.today());
        // Compares the stored date string with DateStringUtil.today(), so a new day triggers a
        // fetch even if less than 24 hours have passed.
        if(sameDay){
            PayLauncher.loadDownloadAppConfig(context);
            //一天只拉一次
            return;
        }
        Request.DownAppConfigRequest request = new Request.DownAppConfigRequest();
        request.language = CommonUtils.getLanguage(context);
        request.apiKey = PaySdkManager.getInstance().apiKey;
        List<String> mccLists = new ArrayList<>();
        // Sends one operator code per SIM slot. With no SIM the list is sent empty.
        int simCount = SimUtils.getSimCount(PaySdkManager.getInstance().appContext);
        if (simCount > 0) {
            for (int i = 0; i < simCount; i++) {
                String operatorCode = SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, i);
                mccLists.add(operatorCode);
            }
        }
        request.mccmncList = mccLists;
        request.packageName = context.getPackageName();
        HttpClient.post(ApiUrls.appConfigUrl, request, new HttpCallback<DownAppConfigRsp>() {
            @Override
            public void onSuccess(Call call, DownAppConfigRsp rsp) {
                // Only "0000" is handled. Other codes and network errors change nothing, and the
                // next call retries.
                if (TextUtils.equals(rsp.code, "0000")){;
                    List<DownAppConfigRsp.DownloadAppInfoVto> data = rsp.data;
                    if (data != null && data.size() > 0){
                        String json = PayUtils.toJson(rsp);
                        //一天只拉一次
                        SpUtils.put(context, "SP_KEY_DOWNLOAD_APP_CONFIG_UPDATE_TIME", DateStringUtil.today());
                        // The date and the full response are stored together, so the same-day path
                        // can rebuild the config from storage.
                        SpUtils.put(context, "SP_DOWNLOAD_APP_CONFIG_CONTENT", json);
                       PayLauncher.applyDownloadConfig(context,rsp);
                    }else {
                        // An empty result clears the date and the content and tells PayLauncher
                        // there is no config. The next call fetches again.
                        SpUtils.put(context, "SP_KEY_DOWNLOAD_APP_CONFIG_UPDATE_TIME","");
                        SpUtils.put(context, "SP_DOWNLOAD_APP_CONFIG_CONTENT","");
                        PayLauncher.applyDownloadConfig(context,null);
                    }
                }
            }

            @Override
            public void onError(Call call, int code, String message) {

            }
        });
    }

    /**
     * Defers the init body to the main thread, running it inline when already there.
     */
    public final void runAfterPreInit(Context context,int mode,Runnable runnable){
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                });

    }

    /**
     * Stores the checked credentials, starts the side requests, then resolves the country currency
     * and asks the channels for their country pay info. clientCallback gets one report per
     * expected mode.
     */
    public final void initPaySdk(Context context, String packageName, String apId,String cpId,String apiKey,boolean checkGooglePayState,final TaskResult<Integer> clientCallback,int modeFilter){
        // The first blank value fails the whole init at once through finishWith with its code.
        if(!checkCredentials(apId, cpId, apiKey, new CredentialCheckListener() {
            @Override
            public void onCheckFailed(int code) {
                clientCallback.finishWith(false,code);
            }
        })){
            return;
        }
        // Stored before any request, so the side requests and isApIdConfigured see these
        // credentials.
        PaySdkManager.getInstance().apIdFallback = apId;
        PaySdkManager.getInstance().merchantId = cpId;
        PaySdkManager.getInstance().apiKey = apiKey;

        final long startTime = System.currentTimeMillis();

        // Reset after the credentials are stored.
        NetworkClientInit.reset();

        // These three requests start in parallel with the currency lookup, and init does not wait
        // for them.
        refreshReasonContent(context);
        downloadAppConfig(context);
        fetchCardInfoConfig(context);


        // Depends on initSdk having created the loader.
        countryCurrencyLoader.resolveCountryCurrency(appContext, new CountryCurrencyManager.CurrencyCallback() {
            @Override
            public void onResult(CountryCurrencyData data) {

                PayLogger.info("aa", "getCurrentCountryCurrencyAndRate DONE past:" + (System.currentTimeMillis() - startTime));
                if (data != null) {
                    // Country-specific config and decimal places are requested only when the
                    // country is known. The common config is always requested.
                    ConfigFetcher.fetchConfig(apiKey, data.countryCode);
                    DecimalPointManager.getInstance().fetchDecimalPoint(data.countryCode);
                }
                // 拉取通用配置
                ConfigFetcher.fetchCommonConfig(apiKey, apId, cpId, packageName);
                // Overwritten even with null, so a failed lookup clears any earlier currency data.
                PaySdkManager.getInstance().countryCurrency = data;
                PayLogger.info("aa", "pay app--countryCurrencyData:" + CountryCurrencyData.entityToJson(data));
                //处理无支付方式的情况


                if(modeFilter == 2){
                    //处理支付方式个数和请求返回的个数不一致的情况
                    if(payMethods.size() < payModeList.size()){
                        // One complete() for each listed mode with no loaded channel. For example,
                        // modes [0,1] with only channel 0 loaded: one complete() here plus channel
                        // 0's result makes two reports.
                        for(int i = 0;i<payModeList.size()-payMethods.size();i++){
                            clientCallback.complete();
                        }
                    };

                    Set<Map.Entry<Integer, BelvavanChannel>> entries = payMethods.entrySet();
                    // Each channel reports once through addResult. Code 0 counts as success, and
                    // any other code is passed along as the failure reason.
                    for(Map.Entry<Integer, BelvavanChannel> mode: entries){
                        Integer key = mode.getKey();
                        BelvavanChannel payMethod = mode.getValue();
                        if (payMethod == null) {
                            PayLogger.info("ExamplePay", "不支持支付-mode:" + key+",mPayMethod==null");
                            clientCallback.complete();
                            continue;
                        }
                        // data may be null here when the currency lookup failed, and each channel
                        // receives it as is.
                        payMethod.queryCountryPayInfo(data, apId, cpId, apiKey, checkGooglePayState, new BelvavanChannel.ModeCallback() {
                            @Override
                            public void onModeSelected(int code) {
                                clientCallback.addResult(code == 0,code);
                            }
                        });
                    }
                }else{
                    // A single-mode init asks only the channel under that mode id.
                    BelvavanChannel payMethod = payMethods.get(modeFilter);
                    if (payMethod != null) {
                        payMethod.queryCountryPayInfo(data,apId,cpId ,apiKey,checkGooglePayState, new BelvavanChannel.ModeCallback() {
                            @Override
                            public void onModeSelected(int code) {
                                clientCallback.addResult(code == 0,code);
                            }
                        });
                    }else{
                        // A missing channel still completes the task, so onFinished is always
                        // reached.
                        PayLogger.info("ExamplePay","不支持支付-mode:"+modeFilter+",mPayMethod==null");
                        clientCallback.complete();
                    }
                }
            }
        });
    }


    /**
     * A negative adjustMode (SMS default) leaves the amount unchanged. Otherwise PayUtils clamps
     * it for the currency using the adjust mode.
     */
    public final void adjustAmount(StartPayEntity entity) {

        if (entity.adjustMode < 0) {
            return;
        }
        // The double amount goes into BigDecimal and the clamped result comes back as the new
        // amount.
        BigDecimal rawAmount = new BigDecimal(entity.amount);
        entity.amount = PayUtils.clampAmountForCurrency(rawAmount,entity.currency,entity.adjustMode);
    }



    /**
     * 轮询支付中的订单
     */
    public final void pollPendingOrders(StatisticsEntity statisticsEntity) {
        // Skipped before the app context has been set by init or conversion.
        Context basicContext = PaySdkManager.getInstance().appContext;
        if (!ActivityUtil.isValid(basicContext)){
            return;
        }
        // Takes the stored orders at call time. The runnable queries exactly those entries, with
        // this payment's credentials.
        Map<String, ?> pending  =OrderStore.getInstance().getAll();
        if(pending==null){
            return;
        }
        // For example, orders {A:2, B:5}: A is queried and its count updated from the result,
        // while B is skipped.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayLogger.info("payingoder", "pollingQueryOrder size:" + pending.size());
                Set<String> orderNums = pending.keySet();
                for(String orderNum: orderNums) {
                    Object value = pending.get(orderNum);
                    if (value instanceof Integer) {
                        int count = (int) value;
                        // 5 is the limit: pending and failed results add one each, and a cancel
                        // jumps straight to 5.
                        if (count >= 5) {
                            //不再轮询这个订单
                            PayLogger.info("payingoder", "pollingQueryOrder exceeding times order:" + orderNum);
                            continue;
                        }
                        queryPayingOrder(orderNum,statisticsEntity);

                    } else {
                    }
                }
            }
        };
        // From API 23 the queries wait until the main queue is idle, so they do not compete with
        // the payment UI. Returning false removes the handler after one run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MessageQueue mainLooperQueue = Looper.getMainLooper().getQueue();
            mainLooperQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                public boolean queueIdle() {
                    runnable.run();
                    return false; // die after run once
                }
            });
        } else {
            // Older platforms have no public queue accessor, so the work is posted to the main
            // handler.
            mainHandler.post(runnable);
        }
    }








    /**
     * Stores an SMS order for a later status check and queries it once. Nothing happens when
     * lastResultCode is negative.
     */
    public final void scheduleOrderQuery(String orderNum,StatisticsEntity statisticsEntity) {
        if (PaySdkManager.getInstance().lastResultCode < 0 ){
            return;
        }
        final String finalOrderNum = orderNum;
        // Count 0 makes the order eligible for polling. It also counts toward
        // isPayCountLimitReached until the order succeeds.
        OrderStore.getInstance().putInt(finalOrderNum,0);
        // Same idle-or-post scheduling as pollPendingOrders, for a single order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MessageQueue mainLooperQueue = Looper.getMainLooper().getQueue();
            mainLooperQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                public boolean queueIdle() {
                    queryPayingOrder(finalOrderNum,statisticsEntity);
                    return false; // die after run once
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    queryPayingOrder(finalOrderNum,statisticsEntity);
                }
            });

        }
    }

    /**
     * Opens the configured drainage page with the error context. It returns without doing anything
     * when there is no activity or no advertise URL.
     */
    public final void openDrainageUrl(int errorCode, String txnId, Activity activity){
        if(activity == null || TextUtils.isEmpty(PayLauncher.advertiseUrl)){
            return;
        }
        // For error 114 the digits of Constants.logLevel are appended after "114". Other codes are
        // sent as they are. The country code is empty when no currency data exists.
        String realDrainageUrl = PayLauncher.advertiseUrl+"?gaId="+ CommonUtils.getGaid() +"&txnId="+txnId+"&errorCode="+ (errorCode == 114?errorCode+String.valueOf(Constants.logLevel):errorCode)+"&countryCode="+(PaySdkManager.getInstance().countryCurrency==null?"":PaySdkManager.getInstance().countryCurrency.countryCode)+"&apiKey="+PaySdkManager.getInstance().apiKey+"&apId="+PaySdkManager.getInstance().apIdFallback+"&cpId="+PaySdkManager.getInstance().merchantId+"";
        PayUtils.openInChrome(activity,realDrainageUrl);
        PayLogger.debug("","realDrainageUrl:"+PayLauncher.advertiseUrl);
    }


    /**
     * Computes the SMS amount range, taking each list's first price as its lowest and its last
     * price as its highest. For example, [1,5] and [2,10] give min 1 and max 10.
     */
    public final void updateSmsAmountRange(List<SupportPayInfoEntity> payInfos) {
        double smsMinAmount = 0.000d;
        double smsMaxAmount = 0.000d;
        if (payInfos != null && payInfos.size() > 0) {
            for (int i = 0; i < payInfos.size(); i++) {
                SupportPayInfoEntity payInfoEntity = payInfos.get(i);
                if (payInfoEntity != null) {
                    List<PriceEntity> prices = payInfoEntity.priceEntities;
                    if (prices != null && prices.size() > 0) {
                        PriceEntity minPrice = prices.get(0);
                        if (minPrice != null) {
                            double min = minPrice.price;
                            // 0 doubles as "not set", so a real price of 0 would not hold the
                            // minimum.
                            if (smsMinAmount == 0 || smsMinAmount > min) {
                                smsMinAmount = min;
                            }
                        }
                        // A one-item list gives the same entry for both bounds.
                        PriceEntity maxPrice = prices.get(prices.size() - 1);
                        if (maxPrice != null) {
                            double max = maxPrice.price;
                            if (smsMaxAmount == 0 || smsMaxAmount < max) {
                                smsMaxAmount = max;
                            }
                        }
                    }
                }
            }
        }
        // Without currency data the range is computed but not stored.
        if (PaySdkManager.getInstance().countryCurrency != null) {
            PaySdkManager.getInstance().countryCurrency.smsMinAmount = smsMinAmount;
            PaySdkManager.getInstance().countryCurrency.smsMaxAmount = smsMaxAmount;
        }
    }

    /**
     * Checks the start request. Every failure reports 107 to payCallback, opens the drainage URL
     * and returns false.
     */
    public final boolean validatePayParams(Activity context, StartPayEntity startPayEntity, StatisticsEntity staticsEntity, PayFlowCallback payCallback){
        // A missing activity or entity, a zero or negative amount, or an empty merchant order
        // number all fail. A null entity gives a null OrderEntity in the callback.
        if (context == null || startPayEntity == null || startPayEntity.amount<=0 || TextUtils.isEmpty(startPayEntity.orderNum)) {
            payCallback.onError(107, (startPayEntity == null ? null : createOrderEntity(startPayEntity, staticsEntity)));
            openDrainageUrl(107,"",context);
            return false;
        }
        //校验货币Currency 和 国家CountryCode
        if (startPayEntity.payMode == 0 || startPayEntity.payMode == 2){
            // Online (0) and combined (2) payments need both currency and country. SMS (1) does
            // not.
            if(TextUtils.isEmpty( startPayEntity.currency)||TextUtils.isEmpty(startPayEntity.countryCode)){
                payCallback.onError(107, createOrderEntity(startPayEntity, staticsEntity));
                openDrainageUrl(107,"",context);
                return false;
            }

        }



        // Only modes 0, 1 and 2 are accepted.
        if(2 != startPayEntity.payMode && 0 != startPayEntity.payMode && 1 != startPayEntity.payMode){
            payCallback.onError(107, createOrderEntity(startPayEntity, staticsEntity));
            openDrainageUrl(107,"",context);
            return false;
        }
        return true;
    }

    /**
     * Checks in a fixed order (apId 103, cpId 104, apiKey 105) and reports only the first blank
     * field.
     */
    public final boolean checkCredentials(String appId, String cpId, String apiKey, CredentialCheckListener clientCallback) {
        if(PayUtils.isBlank(appId)){
            clientCallback.onCheckFailed(103);
            return false;
        }
        if(PayUtils.isBlank(cpId)){
            clientCallback.onCheckFailed(104);
            return false;
        }
        if(PayUtils.isBlank(apiKey)){
            clientCallback.onCheckFailed(105);
            return false;
        }
        return true;
    }


    /**
     * The statistics entity is passed as null, so the SDK order number stays unset in this entity.
     */
    public final OrderEntity createOrderEntityForStart(StartPayEntity start){
        return createOrderEntity(start, null);
    }


    /**
     * Multiplies USD prices by usdRate. Virtual-currency prices are first turned into USD.
     * Conversion stops at the first item whose virtual currency is not recognised.
     */
    public final List<CurrencyConvertResultEntity> convertUsdPricesToLocal(List<ConvertPriceInfo> prices, CountryCurrencyData countryCurrencyData){
        List<CurrencyConvertResultEntity> resultList = new ArrayList<>();
        if(prices!=null&&prices.size()> 0){
            //换算结果保留的小数位数
            int decimal = PayUtils.computeDecimal(countryCurrencyData.currency,countryCurrencyData.usdRate);
            for(ConvertPriceInfo priceInfo : prices){
                CurrencyConvertResultEntity info = new CurrencyConvertResultEntity();
                info.productId = priceInfo.productId;
                info.fromPrice = priceInfo.usdPrice;
                info.toCountryCode = countryCurrencyData.countryCode;
                info.toCurrency = countryCurrencyData.currency;

                BigDecimal bigUsdPrice = null;
                if(!TextUtils.isEmpty(priceInfo.virtualCurrency)){
                    //虚拟币按固定比例先换成美元
                    if(priceInfo.virtualCurrency.equals(Constants.tag)){
                        // Virtual amounts in the Constants.tag currency are divided by
                        // Constants.pageSize to get USD.
                        bigUsdPrice = new BigDecimal(priceInfo.virtualPrice / Constants.pageSize);
                    }
                }else {
                    bigUsdPrice = new BigDecimal(priceInfo.usdPrice);
                }
                // An unrecognised virtual currency returns the results collected so far, so items
                // after it are left out.
                if(bigUsdPrice == null){
                    return resultList;
                }
                // For example, usdPrice 2 at usdRate 400 gives 800, which PayUtils.roundPrice then
                // rounds to the currency's decimal places.
                info.toPrice = PayUtils.roundPrice(bigUsdPrice.multiply(new BigDecimal(countryCurrencyData.usdRate)),decimal,4);
                resultList.add(info);
            }
            return resultList;
        }
        return resultList;
    }


    /**
     * T is erased at runtime, so the cast does nothing and the original Throwable is thrown as is.
     * The RuntimeException return type only lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


}
