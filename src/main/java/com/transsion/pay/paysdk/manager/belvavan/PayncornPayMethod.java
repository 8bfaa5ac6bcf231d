/*
 * Decides whether this payment channel can take a request, picks the amount each service provider
 * will charge, starts a payment and loads the per-country provider list it relies on.
 * queryCountryPayInfo must run first: its callback stores the CountrySpInfo on the PaySdkManager
 * singleton and rebuilds the per-SIM price tiers in supportPayInfo. isAmountSupported, findSpInfo
 * and listSpInfos read both of those. selectSpInfo writes the chosen price into the shared
 * BelvavanSpInfo objects. doStartPay hands a ChannelPayEntity to a lazily created
 * PaymentController and maps its three outcomes onto the caller's PayResultCallback.
 */
package com.transsion.pay.paysdk.manager.belvavan;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import currency.country.ApiUrls;
import currency.country.PaySdkManager;
import currency.country.PaymentController;
import paysdk.core.callback.PayResultCallback;
import paysdk.core.callback.PayResultListener;
import paysdk.core.callback.BelvavanChannel;
import app.pay.helper.PayLogger;
import app.pay.helper.SimUtils;
import network.http.HttpClient;
import pay.sp.country.LoggingCallback;
import pay.sp.country.RemoteCountrySpCallback;
import pay.sp.country.CountrySpLoader;
import pay.sp.country.CacheAndForwardCallback;
import pay.sp.common.PayUtils;

import com.transsion.pay.mrouter.Route;
import com.transsion.pay.paysdk.manager.BelvavanWebviewH5;
import com.transsion.pay.paysdk.manager.entity.ChannelPayEntity;
import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.PriceEntity;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under a route path, so callers can look it up by that string rather than by class
 * name.
 */
@Route(path = "/pay/belvavan")
public class PayncornPayMethod extends BelvavanChannel {

    /**
     * Created lazily by queryCountryPayInfo; it also serves as the lock object around the rebuild
     * of its supportPayInfos list.
     */
    public CountrySpLoader supportPayInfo;
    /**
     * Created on the first doStartPay call and reused for every later payment on this instance.
     */
    public PaymentController payHandler;

    /**
     * Rejects the request until country currency data and at least one provider have been loaded,
     * and whenever the currency differs from the loaded one. Type 1 requests are checked against
     * the per-SIM price tiers; all others must fall inside the inclusive minAmount..maxAmount
     * range.
     */
    public final boolean isAmountSupported(StartPayEntity query) {
        CountryCurrencyData currency = PaySdkManager.getInstance().countryCurrency;
        if (currency == null || PaySdkManager.getInstance().countrySpInfo == null ||
            PaySdkManager.getInstance().countrySpInfo.spInfos == null ||
            PaySdkManager.getInstance().countrySpInfo.spInfos.size() <= 0) {
            return false;
        }
        if (!TextUtils.equals(query.currency, currency.currency)) {
            return false;
        }
        if (query.type == 1) {
            return matchesSupportPrice(query);
        }
        if (query.amount < currency.minAmount || query.amount > currency.maxAmount) {
            return false;
        }
        return true;
    }

    /**
     * Accepts the first tier that either equals the amount exactly or, with matchDown, lies at or
     * below it while keeping price/amount at or above minDiscountRatio. It does not look for the
     * nearest tier. Example: amount 10, tiers {12, 8}, matchDown on, ratio 0.75: 12 is above 10,
     * while 8/10 = 0.8 passes, so the result is true.
     */
    public final boolean matchesSupportPrice(StartPayEntity payInfo) {
        if (this.supportPayInfo == null ||
            this.supportPayInfo.supportPayInfos == null ||
            this.supportPayInfo.supportPayInfos.size() <= 0) {
            return false;
        }
        for (SupportPayInfoEntity supportPayInfoEntity : this.supportPayInfo.supportPayInfos) {
            if (supportPayInfoEntity != null) {
                List<PriceEntity> priceEntities = supportPayInfoEntity.priceEntities;
                if (priceEntities != null && priceEntities.size() > 0) {
                    for (PriceEntity priceEntity : supportPayInfoEntity.priceEntities) {
                        if (payInfo.amount == priceEntity.price || (payInfo.matchDown && payInfo.amount >= priceEntity.price && ((priceEntity.price / payInfo.amount) >= payInfo.minDiscountRatio))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both identifiers are fixed at 0 for this channel.
     */
    @Override
    public int getPayMode() {
        return 0;
    }

    @Override
    public int getChannelId() {
        return 0;
    }

    @Override
    public boolean isSupported(StartPayEntity startPayEntity) {
        return isAmountSupported(startPayEntity);
    }

    /**
     * Returns spInfo with actualAmount set when a price lower than the request was chosen, or null
     * when no usable price exists. The object is taken from the shared provider list, so the write
     * is visible to every other holder of it.
     */
    @Override
    public BelvavanSpInfo selectSpInfo(StartPayEntity startPayEntity, BelvavanSpInfo spInfo) {
        double actualDiscountPrice = startPayEntity.amount;
        if (startPayEntity.type == 1) {
            HashMap<String, List<BelvavanSpInfo.SubscribeAmountDTO>> mccmncSubscribeAmounts = spInfo.mccmncSubscribeAmount;
            // Tier search is used only when bit 0x20 of supportBizType is set and the MCC/MNC tier
            // map is non-empty. Otherwise a valid discount ratio is applied. If neither holds, the
            // requested amount is kept unchanged.
            if ((spInfo.supportBizType & 0x20) > 0 && mccmncSubscribeAmounts != null && mccmncSubscribeAmounts.size() > 0) {
                actualDiscountPrice = 0;
                // Tracks the smallest gap found so far between the request and a tier at or below
                // it.
                double curMinDiscountPrice = Double.MAX_VALUE;
                // Tiers from every MCC/MNC key are searched together, not just the current SIM's.
                // The break only leaves the inner list on an exact match, and that match sets the
                // minimum difference to 0, so no later matchDown candidate can replace it.
                for (String key : mccmncSubscribeAmounts.keySet()) {
                    List<BelvavanSpInfo.SubscribeAmountDTO> subscribeAmountDTOS = mccmncSubscribeAmounts.get(key);
                    if (subscribeAmountDTOS != null && subscribeAmountDTOS.size() > 0) {
                        for (BelvavanSpInfo.SubscribeAmountDTO subscribeAmountDTO : subscribeAmountDTOS) {
                            double price = subscribeAmountDTO.amount;
                            if (startPayEntity.amount == price) {
                                actualDiscountPrice = price;
                                curMinDiscountPrice = 0;
                                break;
                            }
                            if (startPayEntity.matchDown &&
                                startPayEntity.amount >= price) {//找价格最接近的那个档位的价格
                                double chaPrice = startPayEntity.amount - price;
                                if (chaPrice < curMinDiscountPrice) {
                                    curMinDiscountPrice = chaPrice;
                                    actualDiscountPrice = price;
                                }
                            }
                        }
                    }
                }
                // A chosen tier that would discount below minDiscountRatio is discarded. Example:
                // amount 10, tier 8, ratio 0.9: 0.9 > 0.8, so the result becomes 0 and the method
                // returns null.
                if (actualDiscountPrice != 0.0d && startPayEntity.minDiscountRatio > (actualDiscountPrice / startPayEntity.amount)) {
                    PayLogger.error("a", "超过设置的最小打折比例 minDiscountRatio:" + startPayEntity.minDiscountRatio + " amount:" + startPayEntity.amount + " price:" + actualDiscountPrice);
                    actualDiscountPrice = 0.0d;
                }
            } else if (spInfo.isDiscountRatioValid()) {
                // The amount is multiplied by discountRatio using BigDecimal, then passed to
                // clampAmount with the currency's decimal count (at least 0) and adjustMode
                // (negative values become 0).
                actualDiscountPrice = PayUtils.clampAmount(new BigDecimal(startPayEntity.amount).multiply(spInfo.discountRatio), Math.max(PayUtils.getDecimal(startPayEntity.currency), 0), startPayEntity.adjustMode < 0 ? 0 : startPayEntity.adjustMode);
            }
        } else {
            // Non-subscription requests outside the provider's inclusive min/max range get no
            // price at all.
            if (spInfo.maxAmount < startPayEntity.amount || spInfo.minAmount > startPayEntity.amount) {
                actualDiscountPrice = 0.0d;
            } else if (spInfo.supportAmounts == null || spInfo.supportAmounts.length <= 0) {
                if (spInfo.isDiscountRatioValid()) {
                    actualDiscountPrice = PayUtils.clampAmount(new BigDecimal(startPayEntity.amount).multiply(spInfo.discountRatio), Math.max(PayUtils.getDecimal(startPayEntity.currency), 0), startPayEntity.adjustMode < 0 ? 0 : startPayEntity.adjustMode);
                }
            } else {
                // Fixed amounts: an exact match wins at once; with matchDown, the closest amount
                // not above the request is chosen. Example: request 10, amounts {5, 8, 12}: 5
                // gives a gap of 5, 8 gives 2, 12 is skipped, so 8 is picked. Without matchDown
                // and without an exact match, the result stays 0.
                actualDiscountPrice = 0.0d;
                double curMinDiscountPrice = Double.MAX_VALUE;
                for (double price : spInfo.supportAmounts) {
                    if (startPayEntity.amount == price) {
                        actualDiscountPrice = price;
                        break;
                    }
                    if (startPayEntity.matchDown) {
                        if (startPayEntity.amount >= price) {//找价格最接近的那个档位的价格
                            double chaPrice = startPayEntity.amount - price;
                            if (chaPrice < curMinDiscountPrice) {
                                curMinDiscountPrice = chaPrice;
                                actualDiscountPrice = price;
                            }
                        }
                    }
                }
                if (actualDiscountPrice != 0.0d && startPayEntity.minDiscountRatio > (actualDiscountPrice / startPayEntity.amount)) {
                    PayLogger.error("a", "超过设置的最小打折比例 minDiscountRatio:" + startPayEntity.minDiscountRatio + " amount:" + startPayEntity.amount + " price:" + actualDiscountPrice);
                    actualDiscountPrice = 0.0d;
                }
            }
        }
        PayLogger.info("a", "findRightAmount " + "belvavan name:" + spInfo.name + " result:" + actualDiscountPrice + " min:" + spInfo.minAmount + " max:" + spInfo.maxAmount + " supportAmounts:" + PayUtils.toJson(spInfo.supportAmounts));

        // Zero is the shared marker for every rejected case above, which makes a genuine price of
        // 0 indistinguishable from rejection.
        if (actualDiscountPrice == 0.0d) {
            return null;
        }
        // actualAmount is only written when the price is lower. Callers reset it to 0 first, so an
        // equal or raised price leaves it at 0.
        if (actualDiscountPrice < startPayEntity.amount) {
            spInfo.actualAmount = actualDiscountPrice;
        }
        return spInfo;
    }

    @Override
    public List<BelvavanSpInfo> listSpInfos(StartPayEntity startPayEntity) {
        // Reads the provider list stored by queryCountryPayInfo; null means that load has not
        // produced a list yet.
        List<BelvavanSpInfo> spInfoList = PaySdkManager.getInstance().countrySpInfo != null ? PaySdkManager.getInstance().countrySpInfo.spInfos : null;
        if (spInfoList == null) {
            return null;
        }
        List<BelvavanSpInfo> result = new ArrayList<>();
        for (BelvavanSpInfo spInfo : spInfoList) {
            // Clears any amount left over from an earlier request before the provider is evaluated
            // again.
            spInfo.actualAmount = 0.0d;
            BelvavanSpInfo subInfo = resolveSpInfo(startPayEntity, spInfo);
            if (subInfo != null) {
                // The provider object itself is added to the result, not the object resolveSpInfo
                // returns.
                result.add(spInfo);
            }
        }
        return result;
    }

    @Override
    public BelvavanSpInfo findSpInfo(StartPayEntity payEntity) {
        // A blank provider code and the literal text "null" are both treated as "no provider
        // chosen".
        if (TextUtils.isEmpty(payEntity.netPaySp) || TextUtils.equals("null", payEntity.netPaySp)) {
            return null;
        }
        if (PaySdkManager.getInstance().countrySpInfo == null || PaySdkManager.getInstance().countrySpInfo.spInfos == null) {
            return null;
        }
        // Matches on spCode, and the first provider with that code is the only one evaluated.
        for (BelvavanSpInfo spInfo : PaySdkManager.getInstance().countrySpInfo.spInfos) {
            if (TextUtils.equals(spInfo.spCode, payEntity.netPaySp)) {
                spInfo.actualAmount = 0.0d;
                return resolveSpInfo(payEntity, spInfo);
            }
        }
        return null;
    }


    @Override
    public void doStartPay(Activity activity, Dialog dialog, int simId, boolean useSpecialSim,
                           double percentage, String country, StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, PayResultCallback resultCallback) {
        // Reused across payments; the listener below is bound to this call's activity, entity and
        // callback.
        if (payHandler == null) {
            payHandler = new PaymentController();
        }
        payHandler.createPreOrder(activity, dialog, simId, useSpecialSim, percentage, country, buildChannelPayEntity(startPayEntity, statisticsEntity),
            new PayResultListener() {
                @Override
                public void onPaySuccess(OrderEntity orderEntity) {
                    resultCallback.onSuccess(orderEntity);
                }

                @Override
                public void onPayError(int code, String message, OrderEntity orderEntity) {
                    // The web view's static callback is cleared on every error, including the code
                    // that returns silently below.
                    BelvavanWebviewH5.sdkCallback = null;
                    // Code 127 ends the flow without notifying resultCallback.
                    if (127 == code) {
                        return;
                    }
                    // The error report is rebuilt from the request, not from the orderEntity the
                    // controller passed. The controller's message is carried in netErrorMsg, and a
                    // code of 0 is reported as 112.
                    OrderEntity buildOrderEntity = PaySdkManager.buildOrderEntity(startPayEntity, statisticsEntity, 0, startPayEntity.netPaySp);
                    buildOrderEntity.netErrorMsg = message;
                    resultCallback.onError(code == 0 ? 112 : code, buildOrderEntity);
                }

                @Override
                public void onPayCancel(OrderEntity orderEntity) {
                    // When PayUtils.hasFlag finds flag 2 in completeCmd, the cancel is turned into
                    // a payment confirmation for the same SIM and provider. The loading indicator
                    // is dismissed first. Otherwise the caller receives onFail with an order built
                    // from the request.
                    if (orderEntity != null && PayUtils.hasFlag(orderEntity.completeCmd, 2)) {
                        dismissLoading();
                        showPaymentConfirm(activity, useSpecialSim, startPayEntity, statisticsEntity, orderEntity, simId, orderEntity.netPaySp, resultCallback);
                    } else {
                        OrderEntity buildOrderEntity = PaySdkManager.buildOrderEntity(startPayEntity, statisticsEntity, 0, startPayEntity.netPaySp);
                        resultCallback.onFail(buildOrderEntity);
                    }
                    BelvavanWebviewH5.sdkCallback = null;
                }
            });
    }

    /**
     * Copies the app, CP and key identifiers from the statistics entity and the order fields from
     * the request. The description fills both orderDescription and memo, and user, email, phone
     * and bill point are sent as empty strings. cpFrontPage is a result URI built from the host
     * app's package name.
     */
    public final ChannelPayEntity buildChannelPayEntity(StartPayEntity startPayEntity, StatisticsEntity statisticsEntity) {
        ChannelPayEntity channelPayEntity = new ChannelPayEntity();
        channelPayEntity.ap_id = statisticsEntity.appid;
        channelPayEntity.cp_id = statisticsEntity.cpid;
        channelPayEntity.api_key = statisticsEntity.apikey;
        channelPayEntity.send_money = startPayEntity.amount;
        channelPayEntity.bill_point = "";
        channelPayEntity.statisticsEntity = statisticsEntity;
        channelPayEntity.countryCode = startPayEntity.countryCode;
        channelPayEntity.orderId = startPayEntity.orderNum;
        channelPayEntity.orderDescription = startPayEntity.description;
        channelPayEntity.currency = startPayEntity.currency;
        channelPayEntity.payMethod = startPayEntity.netPaySp;
        channelPayEntity.cpFrontPage = "tpay://" + PaySdkManager.getInstance().appContext.getPackageName() + "/payresult";
        channelPayEntity.userId = "";
        channelPayEntity.email = "";
        channelPayEntity.phone = "";
        channelPayEntity.memo = startPayEntity.description;
        channelPayEntity.startPayEntity = startPayEntity;
        return channelPayEntity;
    }

    @Override
    public void queryCountryPayInfo(CountryCurrencyData entity, String orderNum, String memo, String productId, boolean findHopefulNetPay, ModeCallback callback) {
        // The loader is created before the null check, so listSupportPayInfos returns an empty
        // loader's list, rather than null, even after a rejected call.
        if (supportPayInfo == null) {
            supportPayInfo = new CountrySpLoader();
        }
        if (entity == null) {
            // A missing country entity is reported as code 888, and no request is made.
            callback.onModeSelected(888);
            return;
        }
        CountrySpLoader loader = supportPayInfo;
        CountrySpLoader.CountrySpCallback spCallback = new CountrySpLoader.CountrySpCallback() {
            @Override
            public void onResult(CountrySpInfo countrySpInfo) {
                int resultCode;
                // No provider data yields code 106, and the previously stored country info is left
                // untouched.
                if (countrySpInfo == null) {
                    resultCode = 106;
                } else {
                    // The country info is stored globally and the amount range refreshed before
                    // the tiers are rebuilt, because the rebuild reads this same field.
                    PaySdkManager.getInstance().countrySpInfo = countrySpInfo;
                    PaySdkManager.getInstance().updateAmountRange();
                    CountrySpLoader spLoader = supportPayInfo;
                    // Clearing and refilling happen under the loader's lock, so the list is never
                    // rebuilt by two results at once.
                    synchronized (spLoader) {
                        spLoader.supportPayInfos.clear();
                        try {
                            // Collect the subscription price tiers available for each SIM's MCC/MNC
                            int simCount = SimUtils.getSimCount(PaySdkManager.getInstance().appContext);
                            for (int simIndex = 0; simIndex < simCount; simIndex++) {
                                String mccmnc = SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, simIndex);
                                // The operator code is split after its third character; for
                                // example "12345" gives mcc "123" and mnc "45".
                                String mcc = mccmnc.substring(0, 3);
                                String mnc = mccmnc.substring(3);
                                SupportPayInfoEntity supportPayInfoEntity = new SupportPayInfoEntity();
                                supportPayInfoEntity.mcc = mcc;
                                supportPayInfoEntity.mnc = mnc;
                                supportPayInfoEntity.payType = 0;
                                supportPayInfoEntity.simIndex = simIndex;
                                supportPayInfoEntity.priceEntities = new ArrayList<>();
                                if (PaySdkManager.getInstance().countrySpInfo != null) {
                                    List<BelvavanSpInfo> spInfos = PaySdkManager.getInstance().countrySpInfo.spInfos;
                                    if (spInfos != null && spInfos.size() > 0) {
                                        for (int spIndex = 0; spIndex < spInfos.size(); spIndex++) {
                                            BelvavanSpInfo spInfo = spInfos.get(spIndex);
                                            HashMap<String, List<BelvavanSpInfo.SubscribeAmountDTO>> mccmncSubscribeAmounts = spInfo.mccmncSubscribeAmount;
                                            if ((spInfo.supportBizType & 0x20) > 0 && mccmncSubscribeAmounts != null
                                                    && mccmncSubscribeAmounts.size() > 0) {
                                                // Unlike selectSpInfo, only the tiers keyed by this
                                                // SIM's exact operator code are collected here.
                                                List<BelvavanSpInfo.SubscribeAmountDTO> subscribeAmountDTOS = mccmncSubscribeAmounts.get(mccmnc);
                                                List<PriceEntity> priceEntities = supportPayInfoEntity.priceEntities;
                                                if (priceEntities != null && subscribeAmountDTOS != null && subscribeAmountDTOS.size() > 0) {
                                                    for (int dtoIndex = 0; dtoIndex < subscribeAmountDTOS.size(); dtoIndex++) {
                                                        BelvavanSpInfo.SubscribeAmountDTO subscribeAmountDTO = subscribeAmountDTOS.get(dtoIndex);
                                                        double price = subscribeAmountDTO.amount;
                                                        String spCode = spInfo.spCode;
                                                        PriceEntity existing = null;
                                                        // Tiers are merged by price across providers.
                                                        // Example: providers A and B both offer 5.0 for this
                                                        // SIM, which gives one PriceEntity of 5.0 with codes
                                                        // [A, B] and the cycle of the first one seen.
                                                        for (int priceIndex = 0; priceIndex < priceEntities.size(); priceIndex++) {
                                                            PriceEntity priceEntity = priceEntities.get(priceIndex);
                                                            if (priceEntity != null && priceEntity.price == price) {
                                                                existing = priceEntity;
                                                                break;
                                                            }
                                                        }
                                                        if (existing == null) {
                                                            PriceEntity priceEntity = new PriceEntity();
                                                            priceEntity.price = price;
                                                            priceEntity.cycle = subscribeAmountDTO.cycle;
                                                            priceEntity.mode = 1;
                                                            ArrayList<String> codes = new ArrayList<>();
                                                            codes.add(spCode);
                                                            priceEntity.code = codes;
                                                            priceEntities.add(priceEntity);
                                                        } else {
                                                            List<String> codes = existing.code;
                                                            if (codes != null && !codes.contains(spCode)) {
                                                                codes.add(spCode);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // A SIM with no matching tiers adds no entry, so supportPayInfos
                                // can hold fewer entries than there are SIMs.
                                if (supportPayInfoEntity.priceEntities.size() > 0) {
                                    spLoader.supportPayInfos.add(supportPayInfoEntity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success is reported even when the rebuild above threw partway through,
                        // leaving the list partly filled.
                        resultCode = 0;
                    }
                }
                callback.onModeSelected(resultCode);
            }
        };
        // Offline, the provider list comes from local storage through a logging wrapper around the
        // same result callback.
        if (!PayUtils.isNetworkAvailable(PaySdkManager.getInstance().appContext)) {
            PayLogger.info("TranssionPay", "initCurrentCountryAndSubMountByNet 无网络-请检查网络");
            loader.loadLocalCountrySp(entity, new LoggingCallback(loader, spCallback));
        } else {
            // Online, spCallback sits at the end of a chain: the HTTP response goes to
            // RemoteCountrySpCallback, then CacheAndForwardCallback.
            CacheAndForwardCallback resultHandler = new CacheAndForwardCallback(loader, entity, spCallback);
            String url = ApiUrls.paymentMethodV3Url;
            JSONObject object = new JSONObject();
            JSONArray mccmncs = new JSONArray();
            try {
                object.put("apiKey", PaySdkManager.getInstance().apiKey);
                object.put("countryCode", entity.countryCode);
                object.put("currency", entity.currency);
                object.put("apId", PaySdkManager.getInstance().getApId());
                object.put("appName", PayUtils.getAppName(PaySdkManager.getInstance().appContext));
                int simCount = SimUtils.getSimCount(PaySdkManager.getInstance().appContext);
                if (simCount > 0) {
                    // Every SIM's operator code is sent, in SIM index order.
                    for (int i = 0; i < simCount; i++) {
                        mccmncs.put(SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, i));
                    }
                }
                object.put("mccmncs", mccmncs);
            } catch (Exception e) {}
            HttpClient.post(url, object.toString(), new RemoteCountrySpCallback(loader, resultHandler, entity));
        }
    }

    @Override
    public List<SupportPayInfoEntity> listSupportPayInfos() {
        if (supportPayInfo == null) {
            return null;
        }
        return supportPayInfo.supportPayInfos;
    }
}
