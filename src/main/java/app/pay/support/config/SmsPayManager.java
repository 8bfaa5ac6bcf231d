/*
 * Selects an SMS billing rule for a payment, opens the device's SMS compose screen addressed to
 * the rule's short code, and reports the outcome to a PayResultCallback. loadSupportPrices fills
 * supportPayInfoEntities per SIM, either from a local cache or from PriceQueryCallback network
 * replies. startRequestPay then picks a rule from that list or from a given method list, checks
 * daily and monthly send limits kept in shared preferences, and calls beginSend. Completion
 * reaches the main-thread handler either from a ContentObserver that sees a sent message to the
 * short code or from a 45-second timeout message, matched by request id through pendingIndexes. On
 * success the send is counted toward the limits and a status record is posted; all of this state
 * lives in fields of the singleton, so a new payment overwrites the previous one's.
 */
package app.pay.support.config;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;

import currency.country.ApiUrls;
import currency.country.PaySdkManager;

import pay.sp.common.PayUtils;
import pay.sp.common.SpPayMethod;

import app.pay.config.model.SmsRule;
import app.pay.helper.ActivityUtil;
import app.support.DateStringUtil;
import app.pay.helper.PayLogger;
import app.pay.helper.SdkVersion;
import app.pay.helper.SimUtils;
import app.pay.helper.SpUtils;

import network.http.HttpCallback;
import network.http.HttpClient;

import paysdk.core.callback.PayResultCallback;
import paysdk.core.callback.BelvavanChannel;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.PriceEntity;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;
import com.transsion.pay.paysdk.manager.sms.bean.PaySmsInfo;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * SMS Pay
 */

public class SmsPayManager {
    /**
     * Offset added to a request id to form the what of its timeout message, and also the bound at
     * which ids wrap; ids stay within 1..0x3FFFFFFF, so 0x40000000 plus an id never overflows int.
     */
    private static final int TS_SDK_TIMEOUT = 0x40000000;
    /**
     * what used by the SMS observer for a message seen as sent; the handler maps it to
     * RES_SEND_OK.
     */
    private static final int TS_SMS_RESULT_OK = 200;
    /**
     * arg2 marker set by sendHandlerMessage for results read from the local cache; any other arg2
     * counts as a network result.
     */
    private static final int TS_ANY_FROM_LOACL = 400;
    private static final int RES_SEND_OK = 0;
    /**
     * Result code reported to the pay callback when no sent SMS was observed before the timeout.
     */
    private static final int RES_SEND_TIMEOUT = 115;
    /**
     * Default for the stored pointer to the last period key; while it is returned, no earlier
     * period is cleaned up.
     */
    private static final String SMS_LIMIT_TIME_DEFAULT = "1";
    private static final String SMS_LIMIT_TOTAL_SUFFIX = "-total";
    /**
     * Default for a missing period total; a limit check that sees it reports no limit, and
     * recording skips the increment.
     */
    private static final int SMS_LIMIT_TOTAL_VALUE_ERROR = -1;
    /**
     * Default template: sp, cp id, order, mcc, mnc, price, in that order.
     */
    private static final String SMS_TEMPLATE_DEFAULT = "124536";
    /**
     * A template equal to this yields empty SMS content instead of being expanded.
     */
    private static final String SMS_EMPTY = "0";
    private static final String SMS_EMPTY_CONTENT = "";
    /**
     * Each template character below selects one field in resolveSmsPlaceholder.
     */
    private static final char SMS_TEMPLATE_SP = '1';
    private static final char SMS_TEMPLATE_CP_ID = '2';
    private static final char SMS_TEMPLATE_ORDER = '3';
    private static final char SMS_TEMPLATE_MCC = '4';
    private static final char SMS_TEMPLATE_MNC = '5';
    private static final char SMS_TEMPLATE_PRICE = '6';
    private static final char SMS_TEMPLATE_KEYWORD = '7';

    /**
     * Rule chosen by startRequestPay for the current payment; the limit checks and the keyword
     * placeholder read it from here.
     */
    private SmsRule codeInfo = null;
    /**
     * Per-SIM entries filled by the load path and searched by findCodeInfoByPrice; network replies
     * edit it on the main thread, while local loads replace its contents.
     */
    private List<SupportPayInfoEntity> supportPayInfoEntities = new ArrayList<>();

    /**
     * Request ids still awaiting a result; the first result for an id removes it, and later ones
     * are dropped.
     */
    private ArrayList<Integer> pendingIndexes = new ArrayList<>();

    private Context ctx;

    /**
     * Snapshot of the last SMS built by sendSms; its status is set by the observer or onSmsStatus,
     * and it is cleared once uploaded.
     */
    private PaySmsInfo smsInfo = null;

    /**
     * The single observer currently registered; registering a new one unregisters this one first.
     */
    private ContentObserver smsObserver;

    /**
     * Amount of the current payment, matched exactly against PriceEntity.price and copied into the
     * rule's money.
     */
    private double sendMoney;

    private int requestId = 0X00000000;

    /**
     * Count of network-mode per-SIM replies in the current load; reaching the SIM count fires the
     * load callback.
     */
    private int loadedCount = 0;
    /**
     * add support methods by sim from network/local
     * @param contexts
     */
    private synchronized void addSupportInfo(List<SupportPayInfoEntity> contexts, SupportPayInfoEntity payInfoEntity, int simIndex) {
        // Null entities are ignored; otherwise the entity itself is stamped with the SIM index and
        // pay type 1 before being added. Synchronized because local loads call it on executor
        // threads while the handler calls it on the main thread.
        if(payInfoEntity == null) return;
        payInfoEntity.simIndex = simIndex;
        payInfoEntity.payType = 1;
        contexts.add(payInfoEntity);
    }

    /**
     * fromNetwork is false for the local pass and true once every SIM has replied in network mode.
     */
    private interface SupportLoadCallback {
        void onLoaded(List<SupportPayInfoEntity> supportList, boolean success, boolean fromNetwork);
    }

    private PayResultCallback callback;

    private String mcc, mnc;

    private String mccMnc;

    public List<SupportPayInfoEntity> getSupportPayInfoEntities() {
        return supportPayInfoEntities;
    }

    /**
     * Payload of result messages: whether this send ends the payment, plus the rule used, for
     * counting and for the order fields.
     */
    private static class SmsResultMessage {
        public boolean isEnd;
        public SmsRule codeInfo;

        public SmsResultMessage(boolean isEnd, SmsRule codeInfo) {
            this.isEnd = isEnd;
            this.codeInfo = codeInfo;
        }
    }

    /**
     * Pre-increments and wraps to 1 on reaching TS_SDK_TIMEOUT, so 0 is never returned; after
     * 0x3FFFFFFF comes 1.
     */
    private int nextRequestId() {
        ++requestId;
        if (requestId >= TS_SDK_TIMEOUT) {
            requestId = 0X00000001;
        }
        return requestId;
    }

    private void addPendingIndex(int index) {
        // Duplicates are not stored, so a single remove clears an id.
        if(!pendingIndexes.contains(index)) pendingIndexes.add(index);
    }

    private boolean removePendingIndex(Integer index) {
        // Called with an Integer, so List.remove(Object) removes by value rather than by position;
        // returns whether the id was still pending.
        return pendingIndexes.remove(index);
    }

    /**
     * Aggregate result of the current send: beginSend sets it to -1, and notifyResult then updates
     * it.
     */
    private int sendResult;
    /**
     * Main-thread handler for send outcomes: what is TS_SMS_RESULT_OK with the id in arg1 when it
     * comes from the observer, or TS_SDK_TIMEOUT plus the id when it comes from the delayed
     * timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            try {
                boolean isEnd = true;
                int realResultCode; // real execute result code
                int whatResultCode; // which result code
                int index;


                SmsResultMessage obj = (SmsResultMessage) msg.obj;
                SmsRule codeInfo = null;
                if (obj != null) {
                    isEnd = obj.isEnd;
                    codeInfo = obj.codeInfo;
                }
                // getData never returns null, so a message without a bundle just yields null
                // entities and smsSystem false.
                StatisticsEntity statisticsEntity = msg.getData().getParcelable("statisticsEntity");
                StartPayEntity startPayEntity = msg.getData().getParcelable("startPayEntity");
                boolean smsSystem = msg.getData().getBoolean("smsSystem", false);

                // Example: id 5 times out as what 0x40000005, which gives index 5 and code
                // RES_SEND_TIMEOUT; any what other than 200 below is passed through as the result
                // code.
                if (msg.what > TS_SDK_TIMEOUT) { // is time out
                    index = msg.what - TS_SDK_TIMEOUT;
                    isEnd = true;
                    realResultCode = RES_SEND_TIMEOUT;
                    whatResultCode = RES_SEND_TIMEOUT;
                } else {
                    if(TS_SMS_RESULT_OK == msg.what) {
                        index = msg.arg1;
                        realResultCode = RES_SEND_OK;
                    } else {
                        index = msg.arg1;
                        realResultCode = msg.what;
                    }

                    if(TS_SMS_RESULT_OK == msg.what) {
                        whatResultCode = RES_SEND_OK;
                    } else {
                        whatResultCode = realResultCode;
                    }
                }
                PayLogger.info("s", "SMS handleMessage idx:" + index + " result:" + realResultCode);
                // A stale result, whose id was already removed, is dropped.
                if(!removePendingIndex(new Integer(index))) {
                    return;
                }
                // A timeout leaves the observer registered, so it is removed here; on success the
                // observer unregisters itself.
                if(msg.what > TS_SDK_TIMEOUT && smsObserver != null) {
                    PaySdkManager.getInstance().appContext.getContentResolver().unregisterContentObserver(smsObserver);
                    smsObserver = null;
                }

                // Zero and nulls are passed on when the message carries no rule.
                int sendType = 0;
                String secShortcode = null;
                String secKeyword = null;
                if (null != codeInfo) {
                    sendType = codeInfo.computeCmd();
                    secKeyword = codeInfo.getMtSmsKeyword();
                    secShortcode = codeInfo.getMtSmsShortCode();
                }

                boolean upload = notifyResult(whatResultCode, isEnd, sendType, secShortcode, secKeyword, startPayEntity, statisticsEntity, smsSystem);
                // Upload and counting need the payment to have ended, a rule, and a successful
                // aggregate result; the daily and monthly counters are incremented only here.
                if(upload && null != codeInfo && sendResult == 0) {
                    uploadPaymentStatus(statisticsEntity.orderNum, statisticsEntity, startPayEntity);
                    recordCounts(PaySdkManager.getInstance().appContext, codeInfo.getShortcode(), codeInfo.getKeyword());
                }
            } catch (Throwable t) {
                // Any error, including a payload of another type in obj, is logged and swallowed
                // so the main looper keeps running.
                PayLogger.error("a", "SMS handleMessage error:" + t.getMessage());
            }
        };
    };


    /**
     * Returns false when no callback is set, for example after an end message already consumed it.
     * Success is sticky: once sendResult is 0, a later failure does not overwrite it; otherwise
     * the latest failure code wins. On an end message the callback is cleared before it is
     * invoked, so it fires once, with onSuccess carrying completeCmd and the secondary short code
     * and keyword, or onError with this message's code.
     */
    private boolean notifyResult(int realResultCode, boolean isEnd, int sendType, String secShortcode, String secKeyword, StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, boolean smsSystem) {
        if(callback == null) {
            return false;
        } else {
            if(realResultCode == RES_SEND_OK) sendResult = RES_SEND_OK;
            else if(sendResult != RES_SEND_OK) sendResult = realResultCode;
            PayLogger.info("a", "SMS notifyResult mSendResult:" + sendResult + " result:" + realResultCode +  " isEnd:" + isEnd);

            if(isEnd) {
                PayResultCallback temp = callback;
                callback = null;
                if(sendResult == RES_SEND_OK) {
                    OrderEntity orderEntity = buildSmsOrderEntity(startPayEntity, statisticsEntity);
                    orderEntity.completeCmd = sendType;
                    orderEntity.secShortcode = secShortcode;
                    orderEntity.secKeyword = secKeyword;
                    orderEntity.isSmsSystem = smsSystem;
                    temp.onSuccess(orderEntity);
                } else {
                    temp.onError(realResultCode, buildOrderEntity(startPayEntity, statisticsEntity));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only rules flagged isOverMonthLimit are checked. The count key joins the month, short code,
     * keyword and SIM slot, as "m_<yyyy-MM>_<shortcode>_<keyword><sim>". If the stored pointer
     * names a different, non-default key, the old count and total are removed and the new count is
     * reset to 0. The limit is reached when count >= total, for example 3 sends against a total of
     * 3.
     */
    private boolean isMonthlyLimitReached(Context context, String shortcode, String keyword) {
        if(codeInfo == null) return false;

        int monthLimit = 0;
        boolean isMonthlyLimitMatched = false;

        if(!codeInfo.isOverMonthLimit()) {
            return isMonthlyLimitMatched;
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM");
            String key = "m_" + dayFormat.format(new Date()) + "_" + shortcode + "_" + keyword + SimUtils.simCardCache;

            String oldKey = SpUtils.get(context, shortcode + "_" + keyword + "_month", SMS_LIMIT_TIME_DEFAULT);
            if(!key.equals(oldKey) && !SMS_LIMIT_TIME_DEFAULT.equals(oldKey)) {
                SpUtils.remove(context, oldKey);
                SpUtils.remove(context, oldKey + SMS_LIMIT_TOTAL_SUFFIX);
                SpUtils.put(context, key, 0);
            }

            monthLimit = SpUtils.get(context, key, 0);
            int monthTotal = SpUtils.get(context, key + SMS_LIMIT_TOTAL_SUFFIX, SMS_LIMIT_TOTAL_VALUE_ERROR);
            PayLogger.info("AcmeBilling", "monthTime:" + monthLimit + ",monthTotal:" + monthTotal);
            if(SMS_LIMIT_TOTAL_VALUE_ERROR == monthTotal) { // 错误
                return false;
            }else {
                isMonthlyLimitMatched = monthLimit >= monthTotal;
            }
        }
        return isMonthlyLimitMatched;
    }

    /**
     * Adds one to this month's count, but only when the stored pointer is the default or equals
     * this month's key, and only when a total exists.
     */
    private void recordMonthlyCount(Context context, String shortcode, String keyword) {
        int monthTime;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM");
        String key = "m_" + dayFormat.format(new Date()) + "_" + shortcode + "_" + keyword + SimUtils.simCardCache;
        String oldKey = SpUtils.get(context, shortcode + "_" + keyword + "_month", SMS_LIMIT_TIME_DEFAULT);
        if(!key.equals(oldKey) && !SMS_LIMIT_TIME_DEFAULT.equals(oldKey)) return;

        monthTime = SpUtils.get(context, key, 0);
        int monthTotal = SpUtils.get(context, key + SMS_LIMIT_TOTAL_SUFFIX, SMS_LIMIT_TOTAL_VALUE_ERROR);
        PayLogger.info("AcmeBilling", "monthTime:" + monthTime + ",monthTotal:" + monthTotal);
        if(monthTotal ==  SMS_LIMIT_TOTAL_VALUE_ERROR) {
            return;
        }
        monthTime += 1;
        SpUtils.put(context, key, monthTime);
    }

    /**
     * Same scheme as the monthly check, using a per-day "d_" key and a pointer stored under
     * shortcode_keyword; on rollover only the old count is removed, not its total.
     */
    private boolean isDailyLimitReached(Context context, String shortcode, String keyword) {
        if(codeInfo == null) return false;

        int dayTime = 0;
        boolean isDailyLimitMatched = false;

        if(!codeInfo.isOverDayLimit()) {
            return isDailyLimitMatched;
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            String key = "d_" + dayFormat.format(new Date()) + "_" + shortcode + "_" + keyword + SimUtils.simCardCache;

            String oldKey = SpUtils.get(context, shortcode + "_" + keyword, SMS_LIMIT_TIME_DEFAULT);
            if(!key.equals(oldKey) && !SMS_LIMIT_TIME_DEFAULT.equals(oldKey)) {
                SpUtils.remove(context, oldKey);
                SpUtils.put(context, key, 0);
            }

            dayTime = SpUtils.get(context, key, 0);
            int dayTotal = SpUtils.get(context, key + SMS_LIMIT_TOTAL_SUFFIX, SMS_LIMIT_TOTAL_VALUE_ERROR);
            PayLogger.info("AcmeBilling", "todayTime:" + dayTime + ",todayTotal:" + dayTotal + ",key_day:" + key);
            if(SMS_LIMIT_TOTAL_VALUE_ERROR == dayTotal) { // 错误
                return false;
            }else {
                isDailyLimitMatched = dayTime >= dayTotal;
            }
        }
        return isDailyLimitMatched;
    }

    /**
     * Increments today's count under the same pointer and total conditions as recordMonthlyCount.
     */
    private void recordDailyCount(Context context, String shortcode, String keyword) {
        int dayTime;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String key = "d_" + dayFormat.format(new Date()) + "_" + shortcode + "_" + keyword + SimUtils.simCardCache;
        String oldKey = SpUtils.get(context, shortcode + "_" + keyword, SMS_LIMIT_TIME_DEFAULT);
        if(!key.equals(oldKey) && !SMS_LIMIT_TIME_DEFAULT.equals(oldKey)) return;

        dayTime = SpUtils.get(context, key, 0);
        int dayTotal = SpUtils.get(context, key + SMS_LIMIT_TOTAL_SUFFIX, SMS_LIMIT_TOTAL_VALUE_ERROR);
        PayLogger.info("AcmeBilling", "todayTime:" + dayTime + ",todayTotal:" + dayTotal);
        if(dayTotal ==  SMS_LIMIT_TOTAL_VALUE_ERROR) {
            return;
        }
        dayTime += 1;
        SpUtils.put(context, key, dayTime);
    }

    private void recordCounts(Context context, String shortcode, String keyword) {
        recordDailyCount(context, shortcode, keyword);
        recordMonthlyCount(context, shortcode, keyword);
    }

    /**
     * Both checks run before either result is used, so each can clean up its old period even when
     * the other already blocks.
     */
    private boolean isLimitReached(Context context) {
        if (codeInfo == null) return false;

        boolean isDaily = isDailyLimitReached(context, codeInfo.getShortcode(), codeInfo.getKeyword());
        boolean isMonthly = isMonthlyLimitReached(context, codeInfo.getShortcode(), codeInfo.getKeyword());
        if (isDaily) return true;
        if (isMonthly) return true;
        return false;
    }

    /**
     * Both builders produce the same SMS order entity with pay type 1.
     */
    private OrderEntity buildOrderEntity(StartPayEntity startPayEntity, StatisticsEntity statisticsEntity) {
        return PaySdkManager.buildOrderEntity(startPayEntity, statisticsEntity, 1, "SMS");
    }

    private OrderEntity buildSmsOrderEntity(StartPayEntity startPayEntity, StatisticsEntity statisticsEntity) {
        return PaySdkManager.buildOrderEntity(startPayEntity, statisticsEntity, 1, "SMS");
    }

    /**
     * Marks the message as a local-cache result through arg2, so the load handler appends it
     * without removing the SIM's entry; a null entity still posts and, in network mode, still
     * counts as a reply.
     */
    void sendHandlerMessage(int simIndex, Handler handler, SupportPayInfoEntity payInfoEntity) {
        Message message = Message.obtain();
        message.obj = payInfoEntity;
        message.arg1 = simIndex;
        message.arg2 = TS_ANY_FROM_LOACL;
        handler.sendMessage(message);
    }

    /**
     * In local mode (isUseSpNet false), every SIM is read from the cache on the executor and the
     * first handler delivers that list with fromNetwork false; network requests may still be sent,
     * but their replies are only merged, not counted. In network mode each SIM gets either a
     * cached lookup (no connectivity, or already fetched today) or a PriceQueryCallback request,
     * and finalHandler fires the callback after simCount replies.
     */
    private void loadSupportPayInfo(final Context context, String apId, String cpId, String apiKey, String storePackage, final boolean isUseSpNet, final SupportLoadCallback callback) {
        final long start = System.currentTimeMillis();
        // Reset so this load's replies are counted from zero.
        loadedCount = 0;
        final int simCount = SimUtils.getSimCount(context);
        final List<SupportPayInfoEntity> list = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                callback.onLoaded(list, true, false); // 只要一个本地有，就下发
                PayLogger.info("aa", "handleMessage DONE past:" + (System.currentTimeMillis() - start));
            }
        };
        if (!isUseSpNet) {
            runAsync(context, new Runnable() {
                @Override
                public void run() {
                    PayLogger.info("aa", "loadLocal DONE past:" + (System.currentTimeMillis() - start));

                    for (int i = 0; i < simCount; i++) {
                        String mccmnc = SimUtils.getOperatorCode(context, i);
                        SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccmnc);
                        addSupportInfo(list, item, i);
                    }
                    handler.sendMessage(new Message());
                    PayLogger.info("aa", "supportPayInfoEntity DONE past:" + (System.currentTimeMillis() - start));
                }
            });
        }
        // With no SIM, the callback fires at once with an empty list, and finalHandler never fires
        // because the loop below does not run.
        if (simCount == 0) {
            handler.sendMessage(new Message());
            PayLogger.info("", "simCount:" + simCount);
        }

        final int totalCount = simCount;
        final Handler finalHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A network reply (arg2 not the local marker) first drops the SIM's current entry
                // so the reply replaces it; a null obj then leaves the SIM with no entry.
                if(msg.arg2 != TS_ANY_FROM_LOACL) {
                    SupportPayInfoEntity found = null;
                    for(SupportPayInfoEntity info : supportPayInfoEntities) {
                        if(info.simIndex == msg.arg1) {
                            found = info;
                            break;
                        }
                    }
                    if(found != null) supportPayInfoEntities.remove(found);
                }
                if(msg.obj != null) {
                    addSupportInfo(supportPayInfoEntities, (SupportPayInfoEntity)msg.obj, msg.arg1);
                }
                if (msg.arg2 != TS_ANY_FROM_LOACL) {
                    PayLogger.info("AcmeBilling", "sms 卡" + msg.arg1 + " 获取网络数据 addList supportPayInfoEntities");
                } else {
                    PayLogger.info("AcmeBilling", "sms 卡" + msg.arg1 + " 获取本地数据 addList supportPayInfoEntities");
                }
                // Local mode completes through the first handler, so replies here are merged
                // without being counted.
                if(!isUseSpNet) return;
                loadedCount += 1;
                // Example: with two SIMs the callback fires on the second reply and passes the
                // shared list itself, which loadSupportPrices then leaves as it is.
                if(loadedCount >= totalCount) {
                    callback.onLoaded(supportPayInfoEntities, true, true);
                }
            }
        };

        for(int i = 0; i < simCount; i++) {
            final String mccmnc = SimUtils.getOperatorCode(context, i);
            // The date is written by PriceQueryCallback after a "0000" reply for this operator
            // code.
            boolean loadedToday = ((String) SpUtils.get(context, "LAST_NET_DATE_ARIES" + mccmnc, "")).equals(DateStringUtil.today());
            // Uses a cached lookup when network mode has no connectivity or this code was fetched
            // today; in local mode such SIMs are skipped because the local pass already covers
            // them.
            if((isUseSpNet && !PayUtils.isNetworkAvailable(context)) || loadedToday) {
                if(!isUseSpNet) continue;
                final int simIndex = i;
                runAsync(context, new Runnable() {
                    @Override
                    public void run() {
                        SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccmnc);
                        sendHandlerMessage(simIndex, finalHandler, item);
                    }
                });
            } else {
                // merchant_id from loadSupportPrices arrives here as storePackage.
                Map<String, String> params = ConfigFileHelper.buildRequestParams(context, mccmnc, apId, cpId, apiKey, null, storePackage);
                PayLogger.info("AcmeBilling", "sms getConfigStart:--simIndex: " + i + ",mccmnc:" + mccmnc);
                HttpClient.post(ApiUrls.spConfigUrl, params, new PriceQueryCallback(SmsPayManager.this, isUseSpNet, context, mccmnc, i, finalHandler));
            }
        }
    }

    /**
     * Each task first calls SupportPayParser.getCachedConfig with the given context and then runs
     * r on the shared cached executor; the return value is always true.
     */
    boolean runAsync(final Context ctx, final Runnable r) {
        PaySdkManager.cachedExecutor.submit(new Runnable() {
            @Override
            public void run() {
                SupportPayParser.getCachedConfig(ctx);
                r.run();
            }
        });
        return true;
    }

    /**
     * Returns null when there is no rule; otherwise it snapshots keyword, short code, price, the
     * current time in milliseconds, content and SDK version, along with the given mcc and mnc.
     */
    private PaySmsInfo buildPaySmsInfo(SmsRule codeInfo, String mcc, String mnc) {
        if (codeInfo == null) return null;
        PaySmsInfo paySmsInfo = new PaySmsInfo();
        paySmsInfo.setKeyword(codeInfo.getKeyword());
        paySmsInfo.setShortcode(codeInfo.getShortcode());
        paySmsInfo.setPrice(codeInfo.getMoney());
        paySmsInfo.setUplink_time(String.valueOf(System.currentTimeMillis()));
        paySmsInfo.setSms_content(codeInfo.getSendContent());
        paySmsInfo.setVersion(SdkVersion.VERSION_NAME);
        paySmsInfo.setMcc(mcc);
        paySmsInfo.setMnc(mnc);
        return paySmsInfo;
    }

    /**
     * Expands the template one character at a time; an empty template uses the default, and any
     * field that resolves empty, including an unknown character, makes the whole content empty.
     * Example: template "13" with sp "A1" and order "XY9" gives "A1XY9".
     */
    private String buildSmsContent(SmsRule codeInfo, int index, int totalcount, StatisticsEntity statisticsEntity, String spid, String cpid) {
        String sms = null;
        String template = codeInfo.getSmsTemplate(); // 取短信模板
        if(TextUtils.isEmpty(template)) template = SMS_TEMPLATE_DEFAULT; // 默认模板
        else if(TextUtils.equals(SMS_EMPTY, template)) return SMS_EMPTY_CONTENT; // 没有模板

        StringBuffer smsBuf = new StringBuffer(40);
        boolean hasError = false;
        int length = template.length();
        for(int i = 0; i < length; i++) {
            char field = template.charAt(i);
            String fieldValue = resolveSmsPlaceholder(field, index, totalcount, statisticsEntity, spid, cpid);
            if(TextUtils.isEmpty(fieldValue)) {
                hasError = true;
                break;
            }
            smsBuf.append(fieldValue);
        }
        if(hasError) sms = SMS_EMPTY_CONTENT;
        else sms = smsBuf.toString();

        return sms;
    }

    /**
     * The content stored on the rule and in smsInfo excludes the keyword; only the body put in the
     * intent is prefixed with the keyword and a space, so an empty expansion still sends the
     * keyword and a trailing space.
     */
    private void sendSms(Context context, int index, int totalcount, StatisticsEntity statisticsEntity, StartPayEntity startPayEntity, String spid, String cpid, SmsRule codeInfo) {
        // A non-positive timeout setting is replaced by 8; the timeout message below uses its own
        // fixed delay.
        if(PaySdkManager.getInstance().timeoutSeconds <= 0) PaySdkManager.getInstance().timeoutSeconds = 8;
        String smsStr = buildSmsContent(codeInfo, index, totalcount, statisticsEntity, spid, cpid);
        codeInfo.setSendContent(smsStr);
        smsInfo = buildPaySmsInfo(codeInfo, mcc, mnc);
        smsStr = codeInfo.getKeyword() + " " + smsStr;

        requestId = nextRequestId();

        addPendingIndex(requestId);

        // The observer is registered before the compose screen opens, so a message saved as sent
        // right after it appears is still seen.
        registerSmsObserver(context, requestId, statisticsEntity, startPayEntity, codeInfo);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + codeInfo.getShortcode()));
        intent.putExtra("sms_body", smsStr);
        context.startActivity(intent);

        Message msg = handler.obtainMessage(TS_SDK_TIMEOUT + requestId); // ts sdk accept time out
        // beginSend passes index 1 and totalcount 1, so isEnd is 1 >= 1, which is true, and a
        // timeout ends the payment.
        msg.obj = new SmsResultMessage(totalcount >= index, codeInfo);
        Bundle bundle = new Bundle();
        bundle.putParcelable("startPayEntity", startPayEntity);
        bundle.putParcelable("statisticsEntity", statisticsEntity);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 45000L); // execute intent only start a activity,no results,
    }

    /**
     * Watches the whole SMS provider tree; new Handler() binds the observer to the calling
     * thread's Looper, which that thread must have. Only a change whose first row is a sent
     * message to the rule's short code counts; the timeout is then cancelled, an OK message for
     * the id is posted, and the observer removes itself.
     */
    private void registerSmsObserver(final Context context, final int index, final StatisticsEntity entity, final StartPayEntity entity1, final SmsRule codeInformation) {// 监听发送方已发出
        Uri sendUri = Uri.parse("content://sms/");
        ContentObserver observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                if(!isSentTo(context, uri, codeInformation.getShortcode())) return;
                handler.removeMessages(index + TS_SDK_TIMEOUT); // remove ts sdk TIMEOUT message
                Message msg = handler.obtainMessage(TS_SMS_RESULT_OK);
                msg.arg1 = index;
                // Status 1 marks the snapshot as sent before it is uploaded.
                if(smsInfo != null) {
                    smsInfo.setStatus(1);
                }
                msg.obj = new SmsResultMessage(true, codeInformation); // don't send next
                Bundle bundle = new Bundle();
                bundle.putParcelable("startPayEntity", entity1);
                bundle.putParcelable("statisticsEntity", entity);
                bundle.putBoolean("smsSystem", true);
                msg.setData(bundle);
                handler.sendMessage(msg);

                context.getContentResolver().unregisterContentObserver(this);
            }
        };
        if(smsObserver != null) context.getContentResolver().unregisterContentObserver(smsObserver);
        smsObserver = observer;
        context.getContentResolver().registerContentObserver(sendUri, true, observer);
    }

    /**
     * Queries the changed URI, or the whole SMS table when it is null, newest first by the
     * provider's default order, and checks only the first row: type SENT and an address equal to
     * the short code. A SecurityException, such as from missing SMS read permission, counts as a
     * match.
     */
    private boolean isSentTo(Context context, Uri uri, String shortcode) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri != null ? uri : Telephony.Sms.CONTENT_URI,
                    new String[]{Telephony.Sms.TYPE, Telephony.Sms.ADDRESS}, null, null, Telephony.Sms.DEFAULT_SORT_ORDER);
            if(cursor == null || !cursor.moveToFirst()) return false;
            return cursor.getInt(0) == Telephony.Sms.MESSAGE_TYPE_SENT && TextUtils.equals(cursor.getString(1), shortcode);
        } catch (SecurityException e) {
            return true;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    /**
     * send SMS
     *
     * @param ctx
     * @param sendTimes
     * @param spid
     * @param cpid
     */
    private void beginSend(final Context ctx, int sendTimes, final StatisticsEntity statisticsEntity, final StartPayEntity startPayEntity, String spid, String cpid) {
        if(callback != null) {
            OrderEntity orderEntity = buildSmsOrderEntity(startPayEntity, statisticsEntity);
            callback.onFail(orderEntity);
        }
        // Pending ids from any earlier send are dropped and sendResult is reset to -1, so only
        // this send's results are processed.
        pendingIndexes.clear();
        sendResult = -1;
        PayLogger.info("a", "SMS send times:" + sendTimes);
        // The signKey and spId from startRequestPay arrive here as spid and cpid, so template
        // field 1 gets signKey and field 2 falls back to spId; index and totalcount are both 1.
        sendSms(ctx, sendTimes, 1, statisticsEntity, startPayEntity, spid, cpid, codeInfo);
    }

    /**
     * 根据价格查询对应的sms计费点
     * @param mcc
     * @param mnc
     * @param startPayEntity
     * @return
     */
    private SmsRule findCodeInfoByPrice(String mcc, String mnc, StartPayEntity startPayEntity) {
        // Searches entries for the current mcc and mnc with prices exactly equal to sendMoney,
        // then draws key codes by weight without replacement, making at most one attempt per key
        // code. Subscription codes are skipped unless startPayEntity.type is 1. The first code
        // that yields a rule wins, and buildConfigEntry is told whether this is the last attempt;
        // returns null when nothing matches.
        if(supportPayInfoEntities == null || supportPayInfoEntities.size() == 0) return null;
        SmsRule retCodeInfo = null;
        for(SupportPayInfoEntity payInfo : supportPayInfoEntities) {
            if(!TextUtils.equals(mcc, payInfo.mcc) || !TextUtils.equals(mnc, payInfo.mnc)) continue;
            if(payInfo.priceEntities == null) continue;
            for(PriceEntity priceEntity : payInfo.priceEntities) {
                if(sendMoney != priceEntity.price) continue;
                if(priceEntity.keyCodes == null || priceEntity.keyCodes.size() == 0) continue;


                ArrayList<SpPayMethod> pickedSpPayMethod = new ArrayList<SpPayMethod>(priceEntity.keyCodes);
                for(int index = 0; index < priceEntity.keyCodes.size(); index++) {
                    SpPayMethod spKeyCode = PayUtils.pickWeighted(pickedSpPayMethod);
                    // Removing the drawn method keeps later draws from repeating it; a null draw
                    // is skipped but still uses up an attempt.
                    if(pickedSpPayMethod.contains(spKeyCode)) pickedSpPayMethod.remove(spKeyCode); // avoid same

                    if(spKeyCode == null) continue;


                    if(startPayEntity.type != 1 &&
                            TextUtils.equals(spKeyCode.getBillingType(), "sub"))
                        continue;

                    retCodeInfo = ConfigFileHelper.buildConfigEntry(ctx, spKeyCode, index == priceEntity.keyCodes.size() - 1);
                    if(retCodeInfo == null) continue;
                    retCodeInfo.setMoney(String.valueOf(sendMoney));

                    return retCodeInfo;
                }
            }
        }
        return retCodeInfo;
    }

    /**
     * Same weighted draw as findCodeInfoByPrice but over a given list; mcc and mnc are checked on
     * each drawn method, and price is not checked.
     */
    private SmsRule findCodeInfoInList(ArrayList<SpPayMethod> methods, String mcc, String mnc, StartPayEntity startPayEntity) {
        if(methods == null || methods.size() <= 0) return null;
        SmsRule retCodeInfo = null;

        ArrayList<SpPayMethod> pickedSpPayMethod = new ArrayList<SpPayMethod>(methods);
        for(int index = 0; index < methods.size(); index++) {
            SpPayMethod spKeyCode = PayUtils.pickWeighted(pickedSpPayMethod);
            if(pickedSpPayMethod.contains(spKeyCode)) pickedSpPayMethod.remove(spKeyCode); // avoid same

            if(spKeyCode == null) continue;
            if(!TextUtils.equals(spKeyCode.getMcc(), mcc) || !TextUtils.equals(spKeyCode.getMnc(), mnc)) continue;

            if(startPayEntity.type != 1 &&
                    TextUtils.equals(spKeyCode.getBillingType(), "sub"))
                continue;

            retCodeInfo = ConfigFileHelper.buildConfigEntry(ctx, spKeyCode, index == methods.size() - 1);
            if(retCodeInfo == null) continue;
            retCodeInfo.setMoney(String.valueOf(sendMoney));

            return retCodeInfo;
        }
        return retCodeInfo;
    }


    /**
     * Checks run in this order, with these error codes: 102 when the cached SIM slot has no
     * operator code, 107 when no rule matches, 101 when the daily or monthly limit is reached, and
     * 129 when the rule needs network and none is available. Each error goes straight to
     * payResultCallback; the stored callback is replaced only after every check passes.
     */
    public void startRequestPay(Context context, String spId, String cpId, String signKey,
                                double sendMoney, StartPayEntity startPayInfo, StatisticsEntity statisticsEntity,
                                ArrayList<SpPayMethod> payMethod, final PayResultCallback payResultCallback, boolean openWidget) {
        this.sendMoney = sendMoney;
        PayLogger.info("AcmeBilling","startRequestPay: ap_id--" + spId + " cp_id--" + cpId + " send_money--" + sendMoney);

        ctx = PaySdkManager.getInstance().appContext;

        mccMnc = SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, SimUtils.simCardCache);
        if (TextUtils.isEmpty(mccMnc)) {
            payResultCallback.onError(102, buildOrderEntity(startPayInfo, statisticsEntity));
            return;
        }
        // Example: "62130" gives mcc "621" and mnc "30"; substring expects a code of at least
        // three characters.
        mcc = mccMnc.substring(0, 3);
        mnc = mccMnc.substring(3);

        if (payMethod != null) {
            // The rule is stored in the field before the limit check because isLimitReached reads
            // it from there.
            codeInfo = findCodeInfoInList(payMethod, mcc, mnc, startPayInfo);
        } else {
            codeInfo = findCodeInfoByPrice(mcc, mnc, startPayInfo);
        }
        if (codeInfo == null) {
            payResultCallback.onError(107, buildOrderEntity(startPayInfo, statisticsEntity));
            return;
        }
        PayLogger.info("a", "startRequestPay codeInformation:" + PayUtils.toJson(codeInfo));

        if (isLimitReached(PaySdkManager.getInstance().appContext)) {
            payResultCallback.onError(101, buildOrderEntity(startPayInfo, statisticsEntity));
            return;
        }

        if (codeInfo.isNeedNet() && !PayUtils.isNetworkAvailable(ctx)) {
            payResultCallback.onError(129, buildOrderEntity(startPayInfo, statisticsEntity));
            return;
        }

        this.callback = payResultCallback;
        // send sms only once
        beginSend(context, 1, statisticsEntity, startPayInfo, signKey, spId);
    }

    /**
     * upload message
     * @param orderNum
     * @param statisticsEntity
     * @param startPayEntity
     */
    public void uploadPaymentStatus(String orderNum, StatisticsEntity statisticsEntity, final StartPayEntity startPayEntity) {
        // Does nothing when no snapshot is held; apId is custid when set, else appid. smsInfo is
        // cleared even if building the JSON throws, so each snapshot is uploaded at most once.
        if(smsInfo == null) return;
        JSONObject content = new JSONObject();
        try {
            content.put("orderNum", orderNum);
            content.put("amount", smsInfo.getPrice());
            content.put("keyWord", smsInfo.getKeyword());
            content.put("shortCode", smsInfo.getShortcode());
            content.put("smsContent", smsInfo.getSms_content());
            content.put("smsStatus", smsInfo.getStatus());
            content.put("version", smsInfo.getVersion());
            content.put("mcc", smsInfo.getMcc());
            content.put("mnc", smsInfo.getMnc());
            content.put("reference", startPayEntity.orderNum);
            // ap_id
            String spId = TextUtils.isEmpty(statisticsEntity.custid) ? statisticsEntity.appid : statisticsEntity.custid;
            content.put("apId", spId);
            content.put("apiKey", statisticsEntity.apikey);
            postPaymentStatus(content.toString());
        } catch(Exception e) {
            PayLogger.info("AcmeBilling", "uploadPaymentStatus: exception:" + e.getMessage());
            e.printStackTrace();
        }
        smsInfo = null;
    }


    /**
     * Posts only when ActivityUtil.isValid accepts the app context; the reply is ignored either
     * way.
     */
    private void postPaymentStatus(String content) {
        if(ActivityUtil.isValid(PaySdkManager.getInstance().appContext)) {
            HttpClient.post(ApiUrls.offlinePushUrl, content, new HttpCallback<String>() {
                @Override
                public void onSuccess(Call call, String response) {

                }
                @Override
                public void onError(Call call, int code, String message) {

                }
            });
        }
    }

    /**
     * update the sms status and upload it
     * @param orderNum
     * @param result
     */
    public void onSmsStatus(String orderNum, int result, StatisticsEntity statisticsEntity, StartPayEntity startPayEntity) {
        // Result 0 maps to status 1 and any other value to 0; once an upload has cleared smsInfo,
        // this does nothing.
        if(smsInfo == null) return;
        smsInfo.setStatus(result == 0 ? 1 : 0);
        uploadPaymentStatus(orderNum, statisticsEntity, startPayEntity);
    }
    /**
     * 按照模板顺序填充短信相关内容
     *
     * @param index                 发送条数索引
     * @param statisticsEntity      实体
     * @return
     */
    private String resolveSmsPlaceholder(char field, int index, int totalcount, StatisticsEntity statisticsEntity,
                                         String sp, String cp) {
        // Stays null for an unknown field character, which buildSmsContent treats as a failure.
        String data = null;
        switch (field) {
            case SMS_TEMPLATE_SP:
                data = sp;
                break;
            // The keyword field takes the rule's SMS content, not its keyword.
            case SMS_TEMPLATE_KEYWORD:
                data = codeInfo.getSmsContent();
                break;
            case SMS_TEMPLATE_ORDER:
                // Example: index 2, total 3 and order "AB1234" give "231234"; index 1 uses the
                // order number as it is, and startRequestPay always sends with index 1.
                if (index > 1) {
                    StringBuilder builder = new StringBuilder(18);
                    builder.append(index);
                    builder.append(totalcount);
                    builder.append(statisticsEntity.orderNum.substring(2));
                    data = builder.toString();
                } else {
                    data = statisticsEntity.orderNum;
                }
                break;

            case SMS_TEMPLATE_CP_ID:
                // 为空或者长度不为7 || 不是数字就取cp
                if (TextUtils.isEmpty(statisticsEntity.custid)
                        || statisticsEntity.custid.length() != 7
                        || !TextUtils.isDigitsOnly(statisticsEntity.custid))
                    data = cp;
                else data = statisticsEntity.custid;
                break;

            case SMS_TEMPLATE_MCC:
                // mcc and mnc come from the statistics entity, not from the SIM code read in
                // startRequestPay.
                data = statisticsEntity.getMcc();
                break;
            case SMS_TEMPLATE_MNC:
                data = statisticsEntity.getMncWithx();
                break;

            case SMS_TEMPLATE_PRICE:
                // The price field is the fixed text "50", whatever sendMoney is.
                data = String.valueOf(50);
                break;

            default:
                break;
        }
        return data;
    }

    /**
     * Holder class: the single instance is created during class initialization, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        static final SmsPayManager INSTANCE = new SmsPayManager();
    }

    public static SmsPayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Local results replace the list contents, while network completion hands over the list
     * itself, which is left as it is. Every onLoaded call in this class passes success as true, so
     * the mode reported is 0.
     */
    public void loadSupportPrices(final Context context, final String spId, final String cpId, final String sign, String countrycode, final String merchant_id, final boolean isUseSpNet, final BelvavanChannel.ModeCallback modeCallback) {
        loadSupportPayInfo(context, spId, cpId, sign, merchant_id, isUseSpNet, new SmsPayManager.SupportLoadCallback() {
            @Override
            public void onLoaded(List<SupportPayInfoEntity> supportList, boolean success, boolean online) {
                if(!online) {
                    supportPayInfoEntities.clear();
                    supportPayInfoEntities.addAll(supportList);
                }
                if (success) {
                    modeCallback.onModeSelected(0);
                } else {
                    modeCallback.onModeSelected(106);
                }
            }
        });
    }
}
