/*
 * Runs SMS payment: it picks a configured price tier for the requested currency and amount, turns
 * it into an SMS provider info, and sends the payment through SmsPayManager. queryCountryPayInfo
 * sets payService, and price matching and payment start call it without a null check, so that
 * method must run first. A payment goes doStartPay, then requestSmsOrder for server keyword
 * configs when online, then startSmsPay, prepareAndStartPay, runPayOnMainThread and
 * payService.startRequestPay. Results come back through a wrapping callback into handlePayResult.
 * When retryEnabled is set, handlePayResult shows a dialog before calling the caller's listener;
 * otherwise it calls the listener at once.
 */
package com.transsion.pay.paysdk.manager.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import currency.country.ApiUrls;
import currency.country.PayErrorMessages;
import currency.country.PayLimitConfig;
import currency.country.PaySdkManager;
import paysdk.core.callback.PayResultCallback;
import paysdk.core.callback.BelvavanChannel;
import pay.sp.common.PayUtils;
import pay.sp.common.SpPayMethod;
import app.pay.helper.PayLogger;
import app.pay.helper.SimUtils;
import network.http.HttpCallback;
import network.http.HttpClient;
import app.pay.support.config.SmsPayManager;
import app.pay.support.config.SmsRetryConfig;
import app.pay.config.model.KeywordConfig;
import app.pay.config.model.OrderInfo;
import com.transsion.pay.mrouter.Route;
import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.PriceEntity;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

@Route(path = "/pay/sms")
public class SmsPayMehod extends BelvavanChannel {
    /**
     * Set lazily in queryCountryPayInfo; findMatchingPrice, hasMatchingPrice and
     * runPayOnMainThread dereference it directly, while notifyPayResult and listSupportPayInfos
     * check it for null.
     */
    public SmsPayManager payService;
    /**
     * Recreated on the main looper each time queryCountryPayInfo runs.
     */
    public Handler mainHandler;

    /**
     * A null price, which findMatchingPrice returns when no tier fits, yields null here and so
     * from selectSpInfo. actualAmount is the tier price, not the requested amount. smsAmountUp
     * marks a tier dearer than asked, e.g. amount 90 against a 100 tier.
     */
    public final BelvavanSpInfo buildSmsPayInfo(PriceEntity price, StartPayEntity payEntity) {
        if (price == null) {
            return null;
        }
        BelvavanSpInfo temp = new BelvavanSpInfo();
        temp.name = "SMS";
        temp.isSMS = true;
        temp.spCode = temp.name;
        temp.type = "VAS";
        temp.actualAmount = price.price;
        if (payEntity.amount < price.price) {
            temp.smsAmountUp = true;
        }
        return temp;
    }

    /**
     * 查找匹配的价格
     */
    public final PriceEntity findMatchingPrice(StartPayEntity payEntity) {
        PriceEntity spPrize = null;
        // Holds the smallest gap below the amount found so far; starting at MAX_VALUE lets the
        // first qualifying lower tier win. Example: amount 95 with matchDown and tiers 50, 90, 100
        // ends with 90 (gap 5).
        double temppPaice = Double.MAX_VALUE;
        // The labeled break leaves both loops on an exact price, so an exact tier wins even after
        // a lower candidate was recorded. Tiers without keyCodes are ignored in both passes.
        exactSearch:
        for (SupportPayInfoEntity tempInfo : payService.getSupportPayInfoEntities()) {
            for (PriceEntity priceEntity : tempInfo.priceEntities) {
                if (priceEntity.currency.equals(payEntity.currency) && priceEntity.keyCodes != null) {
                    //价格完全一致
                    if (priceEntity.price == payEntity.amount) {
                        spPrize = priceEntity;
                        break exactSearch;
                    }
                    //向下匹配时取差值最小的一档
                    if (payEntity.matchDown && payEntity.amount >= priceEntity.price) {
                        double minus = payEntity.amount - priceEntity.price;
                        if (minus < temppPaice) {
                            temppPaice = minus;
                            spPrize = priceEntity;
                        }
                    }
                }
            }
        }
        //如果完全没有匹配则尝试采用向上浮动
        if (spPrize == null) {
            // The upward pass takes the first dearer tier in list order, not the nearest one: with
            // tiers listed as 200 then 100, an amount of 95 gets 200.
            upSearch:
            for (SupportPayInfoEntity tempInfo : payService.getSupportPayInfoEntities()) {
                for (PriceEntity priceEntity : tempInfo.priceEntities) {
                    if (priceEntity.currency.equals(payEntity.currency) && priceEntity.keyCodes != null && payEntity.amount < priceEntity.price) {
                        spPrize = priceEntity;
                        break upSearch;
                    }
                }
            }
        }
        //查看是否和价格需要在minDiscountRatio比例内
        if (spPrize != null && ((spPrize.price / payEntity.amount) < payEntity.minDiscountRatio)) {
            PayLogger.error("a", "超过设置的最小打折比例 minDiscountRatio:" + payEntity.minDiscountRatio + " amount:" + payEntity.amount + " price:" + spPrize.price);
            return null;
        }
        return spPrize;
    }

    /**
     * 处理短信支付结果
     */
    public final void handlePayResult(final Activity activity, final int code, final OrderEntity result, final PayResultCallback callback) {
        // The loading indicator is dismissed for every code before the result is routed.
        dismissLoading();
        // 0 means success and 1001 pending; anything else is an error code. With retryEnabled,
        // each case waits for the user to confirm the dialog before the listener is called.
        if (code == 0) {
            if (PaySdkManager.getInstance().retryEnabled) {
                // Success is reported to the dialog as 1000, not 0, because showResultDialog maps
                // 1000 to onSuccess.
                showResultDialog(activity, "send message success", 1000, result, callback);
            } else {
                PayLogger.info("TranssionPay", "result-paySuccess:");
                callback.onSuccess(result);
            }
        } else if (code == 1001) {
            if (PaySdkManager.getInstance().retryEnabled) {
                String errorText = PayErrorMessages.getPayErrorMessage(code, activity);
                showResultDialog(activity, errorText, 1001, result, callback);
            } else {
                PayLogger.info("TranssionPay", "result-paySuccess:");
                // Code 1001 is treated as pending. The info log says paySuccess, but the callback
                // used is onPending.
                callback.onPending(result);
            }
        } else {
            // The message is resolved up front because both the dialog and the toast show it.
            String errorText = PayErrorMessages.getPayErrorMessage(code, activity);
            if (PaySdkManager.getInstance().retryEnabled) {
                showResultDialog(activity, errorText, code, result, callback);
            } else {
                // Without the dialog, the error callback runs first and the toast is shown only
                // when autoCloseEnabled is set.
                callback.onError(code, result);
                if (PaySdkManager.getInstance().autoCloseEnabled) {
                    Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 先请求服务获取短信支付配置，再开始短信支付；请求失败时不带配置直接支付
     */
    public final void requestSmsOrder(final Activity activity, final int mode, boolean smsAuto, final double payAmount, final StartPayEntity entity, final StatisticsEntity statistics, final PayResultCallback listener, final boolean orderFee) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.amount = payAmount;
        // Prefers the customer id and falls back to the app id when custid is empty.
        orderInfo.apId = TextUtils.isEmpty(statistics.custid) ? statistics.appid : statistics.custid;
        orderInfo.apiKey = statistics.apikey;
        orderInfo.appName = PayUtils.getAppName(PaySdkManager.getInstance().appContext);
        orderInfo.currency = entity.currency;
        orderInfo.seq = mode;
        orderInfo.orderNum = statistics.orderNum;
        // memo carries the merchant order number from the entity, while orderNum comes from the
        // statistics.
        orderInfo.memo = entity.orderNum;
        int simCount = SimUtils.getSimCount(activity);
        // The array has one slot per SIM; a slot whose operator code is empty or shorter than five
        // characters stays null.
        orderInfo.mccmncs = new OrderInfo.MccMnc[simCount];
        for (int i = 0; i < simCount; i++) {
            String operator = SimUtils.getOperatorCode(activity, i);
            if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
                // The first three characters go to the first field and the rest to the second,
                // e.g. "12345" becomes "123" and "45".
                OrderInfo.MccMnc temp = new OrderInfo.MccMnc(operator.substring(0, 3), operator.substring(3));
                orderInfo.mccmncs[i] = temp;
            }
        }
        orderInfo.cpId = statistics.cpid;
        // Every outcome still starts the payment. Only a response code of "0000" passes the
        // returned keywords as simConfigs; any other code, and any network error, starts it with
        // null configs.
        HttpClient.post(ApiUrls.offlinePaymentUrl, orderInfo, new HttpCallback<KeywordConfig>() {
            @Override
            public void onSuccess(Call call, KeywordConfig data) {
                if (TextUtils.equals(data.code, "0000")) {
                    startSmsPay(activity, statistics.appid, statistics.cpid, statistics.apikey, smsAuto, payAmount, mode, entity, statistics, data.keywords, listener, orderFee);
                } else {
                    startSmsPay(activity, statistics.appid, statistics.cpid, statistics.apikey, smsAuto, payAmount, mode, entity, statistics, null, listener, orderFee);
                }
            }

            @Override
            public void onError(Call call, int code, String errorMsg) {
                startSmsPay(activity, statistics.appid, statistics.cpid, statistics.apikey, smsAuto, payAmount, mode, entity, statistics, null, listener, orderFee);
            }
        });
    }


    /**
     * 开起短信支付
     */
    public void startSmsPay(final Activity activity, final String appId, final String cpId, final String sigKey, boolean smsAuto, final double payAmount, final int mode, final StartPayEntity entity,
                            final StatisticsEntity statistics, final ArrayList<SpPayMethod> simConfigs, final PayResultCallback listener, final boolean orderFee) {
        // Wraps the caller's listener. Success and pending are routed through handlePayResult with
        // codes 0 and 1001. Failure goes straight to the listener, skipping loading dismissal and
        // any dialog. Errors are both handled for the user and reported to payService through
        // notifyPayResult.
        prepareAndStartPay(activity, appId, cpId, sigKey, payAmount, entity, new PayResultCallback() {
            @Override
            public void onPending(OrderEntity result) {
                handlePayResult(activity, 1001, result, listener);
            }

            @Override
            public void onFail(OrderEntity result) {
                listener.onFail(result);
            }

            @Override
            public void onSuccess(OrderEntity result) {
                handlePayResult(activity, 0, result, listener);
            }

            @Override
            public void onError(int code, OrderEntity result) {
                //监听支付结果
                handlePayResult(activity, code, result, listener);
                //将结果同步给支付服务
                notifyPayResult(code, statistics.orderNum, statistics, entity);
            }
        }, statistics, simConfigs, orderFee);
    }

    /**
     * 在进行短信支付前需要重置SimUtils.simCountCache
     */
    public final void prepareAndStartPay(final Activity activity, final String appId, final String cpId, final String sigKey, final double payAmount, final StartPayEntity entity, final PayResultCallback listener, final StatisticsEntity statistics, final ArrayList<SpPayMethod> simConfigs, final boolean orderFee) {
        // Reset here so it happens before every payment request, whichever path started the
        // payment.
        SimUtils.simCountCache = -1;
        runPayOnMainThread(activity, appId, cpId, sigKey, payAmount, entity, statistics, simConfigs, listener, true);
    }

    /**
     * 仅在主线程中发起支付，否则返回失败
     */
    public final void runPayOnMainThread(final Activity activity, final String appId, final String cpId, final String sigKey, final double payAmount, final StartPayEntity entity, final StatisticsEntity statistics, final ArrayList<SpPayMethod> simConfigs, final PayResultCallback listener, final boolean orderFee) {
        // Off the main thread the payment is not started. Instead error 100 is posted to the UI
        // thread with an order entity built with status 1 and "SMS". Through startSmsPay's
        // wrapper, that error reaches handlePayResult and notifyPayResult.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            PayLogger.info("a", "startRequestPay: is not main thread");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OrderEntity result = PaySdkManager.buildOrderEntity(entity, statistics, 1, "SMS");
                    listener.onError(100, result);
                }
            });
        } else {
            payService.startRequestPay(activity, appId, cpId, sigKey, payAmount, entity, statistics, simConfigs, listener, orderFee);
        }
    }

    /**
     * 短信支付结果通知
     */
    public final void notifyPayResult(int payResult, String orderNum, StatisticsEntity statistics, StartPayEntity entity) {
        // Reporting is skipped when payService is unset, and exceptions from onSmsStatus are
        // printed and swallowed so the result flow continues.
        PayLogger.info("a", "payResult:" + payResult);
        if (payService == null) {
            return;
        }
        try {
            payService.onSmsStatus(orderNum, payResult, statistics, entity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps 1000 to onSuccess, 1001 to onPending and any other value to onError with that value.
     * Each path makes one listener call. For a finishing or destroyed activity the call happens at
     * once. Otherwise it waits for the OK button of a dialog that cannot be cancelled. If building
     * or showing the dialog throws, the call is made directly. Exceptions thrown by the listener
     * are swallowed.
     */
    public final void showResultDialog(final Activity activity, final String message, final int payResult, final OrderEntity result, final PayResultCallback listener) {
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                try {
                    if (payResult == 1000) {
                        listener.onSuccess(result);
                    } else if (payResult == 1001) {
                        listener.onPending(result);
                    } else {
                        listener.onError(payResult, result);
                    }
                } catch (Exception ex) {
                }
                return;
            }
            new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The optional toast appears before the listener is notified.
                                if (PaySdkManager.getInstance().autoCloseEnabled) {
                                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                if (payResult == 1000) {
                                    listener.onSuccess(result);
                                } else if (payResult == 1001) {
                                    listener.onPending(result);
                                } else {
                                    listener.onError(payResult, result);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }).show();
        } catch (Exception ex) {
            try {
                if (payResult == 1000) {
                    listener.onSuccess(result);
                } else if (payResult == 1001) {
                    listener.onPending(result);
                } else {
                    listener.onError(payResult, result);
                }
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * 是否有匹配的价格
     */
    public final boolean hasMatchingPrice(StartPayEntity payEntity) {
        // Unlike findMatchingPrice, this check ignores keyCodes, has no upward match and compares
        // currencies with a null-tolerant equals. An amount that only a dearer tier could serve is
        // reported as unsupported. Example: amount 100, tier 90, matchDown and ratio 0.8 gives 0.9
        // ≥ 0.8, so true.
        List<SupportPayInfoEntity> entities = payService.getSupportPayInfoEntities();
        if (entities != null && entities.size() > 0) { //判断预加载是否存在时
            for (SupportPayInfoEntity tempInfo : entities) {
                for (PriceEntity priceEntity : tempInfo.priceEntities) {
                    if (TextUtils.equals(payEntity.currency, priceEntity.currency)) {
                        //价格完全一致
                        if (priceEntity.price == payEntity.amount) {
                            return true;
                        }
                        //看是否在设置的最小打折范围内
                        if (payEntity.matchDown && payEntity.amount >= priceEntity.price) {
                            double ret = priceEntity.price / payEntity.amount;
                            if (ret >= payEntity.minDiscountRatio) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public BelvavanSpInfo selectSpInfo(StartPayEntity entity, BelvavanSpInfo mSpInfo) {
        // The passed-in mSpInfo is not used; the result depends only on the entity.
        return buildSmsPayInfo(findMatchingPrice(entity), entity);
    }

    @Override
    public List<BelvavanSpInfo> listSpInfos(StartPayEntity entity) {
        List<BelvavanSpInfo> mSpInfos = null;
        // The list is created only when an info resolves, so the caller gets null rather than an
        // empty list.
        BelvavanSpInfo mSpInfo = resolveSpInfo(entity, null);
        if (mSpInfo != null) {
            mSpInfos = new ArrayList<>();
            mSpInfos.add(mSpInfo);
        }
        return mSpInfos;
    }

    /**
     * 获取支持的支付信息列表
     */
    @Override
    public List<SupportPayInfoEntity> listSupportPayInfos() {
        // Sorts each entry's price list by price, ascending, before returning the service's list.
        if (payService != null) {
            List<SupportPayInfoEntity> list = payService.getSupportPayInfoEntities();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    List<PriceEntity> priceEntities = list.get(i).priceEntities;
                    if (priceEntities != null && priceEntities.size() > 1) {
                        Collections.sort(priceEntities, new Comparator<PriceEntity>() {
                            @Override
                            public int compare(PriceEntity entity1, PriceEntity entity2) {
                                // Only the integer parts are compared, so prices such as 1.2 and
                                // 1.8 sort as equal.
                                return (int) entity1.price - (int) entity2.price;
                            }
                        });
                    }
                }
            }
        }
        return payService != null ? payService.getSupportPayInfoEntities() : null;
    }

    @Override
    public void queryCountryPayInfo(CountryCurrencyData countryCurrencyData, String appId, String cpId, String sigKey, boolean orderFee, ModeCallback callback) {
        // Binds the manager on first use and loads the cached limit config and default SMS retry
        // settings before any pricing request.
        if (payService == null) {
            payService = SmsPayManager.getInstance();
        }
        PayLimitConfig.getInstance().loadCachedConfig();
        SmsRetryConfig.getInstance().loadDefaultSmsRetry();
        mainHandler = new Handler(Looper.getMainLooper());
        String operatorName = PayUtils.getSimOperator(PaySdkManager.getInstance().appContext);
        if (TextUtils.isEmpty(operatorName)) {
            // Without a SIM operator, mode 102 is reported and no prices are loaded.
            callback.onModeSelected(102);
        } else {
            // The price load reports its outcome through the same callback.
            payService.loadSupportPrices(PaySdkManager.getInstance().appContext, appId, cpId, sigKey, null, PaySdkManager.getInstance().appTitle, orderFee, callback);
        }
    }

    @Override
    public int getPayMode() {
        // findSpInfo compares the entity's payMode against this value.
        return 1;
    }

    @Override
    public boolean isSupported(StartPayEntity startPayEntity) {
        return hasMatchingPrice(startPayEntity);
    }

    @Override
    public int getChannelId() {
        return 1;
    }

    @Override
    public void doStartPay(Activity activity, Dialog selectDialog, int mode, boolean autoCharge, double payAmount, String xchangePrice, StartPayEntity entity, StatisticsEntity statistics, PayResultCallback listener) {
        // The server config is fetched only when the network is available and entity.type is not
        // 1; otherwise payment starts directly with no configs. Both paths pass orderFee as true.
        if (PayUtils.isNetworkAvailable(activity) && entity.type != 1) {
            requestSmsOrder(activity, mode, autoCharge, payAmount, entity, statistics, listener, true);
        } else {
            startSmsPay(activity, statistics.appid, statistics.cpid, statistics.apikey, autoCharge, payAmount, mode, entity, statistics, null, listener, true);
        }
    }

    @Override
    public BelvavanSpInfo findSpInfo(StartPayEntity entity) {
        // Matches when the entity names the "SMS" provider or carries this channel's pay mode, and
        // returns null otherwise.
        return TextUtils.equals("SMS", entity.netPaySp) || getPayMode() == entity.payMode ? resolveSpInfo(entity, null) : null;
    }

}
