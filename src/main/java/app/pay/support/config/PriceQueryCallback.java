/*
 * Handles the reply to one SIM's price-config HTTP query and turns it into a message on the
 * handler supplied by SmsPayManager, with arg1 set to the SIM index. A reply whose code field is
 * "0000" and whose sp_list is usable is parsed into a SupportPayInfoEntity and posted as a network
 * result, and the day is stored per operator code. Every other outcome (HTTP error, empty body,
 * another code, missing sp_list, an exception) falls back to the locally cached entity through
 * SmsPayManager.runAsync and sendHandlerMessage, which tags the message as local, but only when
 * networkAllowed is true. Limit and retry settings are applied from any non-empty body before its
 * code is checked.
 */
package app.pay.support.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import currency.country.PayLimitConfig;

import app.pay.config.parser.ConfigParser;
import app.support.DateStringUtil;
import app.pay.helper.PayLogger;
import app.pay.helper.SpUtils;

import network.http.HttpCallback;

import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;

import okhttp3.Call;

/**
* Sim pricing query result callback
*/


public class PriceQueryCallback extends HttpCallback<String> {
    /**
     * When false, every fallback lookup below is skipped, and the handler hears from this callback
     * only on the success paths that post directly.
     */
    private final boolean networkAllowed;
    private final SmsPayManager manager;
    private final Context context;
    private final String mccMnc;
    private final int simIndex;
    private final Handler resultHandler;

    public PriceQueryCallback(SmsPayManager manager, boolean networkAllowed, Context context, String mccMnc, int simIndex, Handler resultHandler) {
        this.manager = manager;
        this.networkAllowed = networkAllowed;
        this.context = context;
        this.mccMnc = mccMnc;
        this.simIndex = simIndex;
        this.resultHandler = resultHandler;
    }

    // Request platform billing failed
    @Override
    public void onError(Call call, int code, String msg) {
        PayLogger.info("AcmeBilling", "sms getAllSimSupportPrice2 onPostGetFail" + " code:" + code + ",msg:" + msg);
        // In non-network mode the failure is only logged; SmsPayManager's handler does not count
        // replies in that mode.
        if(!networkAllowed) return;
        manager.runAsync(context, new Runnable() {
            @Override
            public void run() {
                // Runs on the shared executor; sendHandlerMessage tags the result as local, so the
                // handler appends it without first removing this SIM's entry, and a null result
                // still reaches the handler.
                SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccMnc);
                manager.sendHandlerMessage(simIndex, resultHandler, item);
            }
        });
    }

    // Request platform billing successful
    @Override
    public void onSuccess(Call call, String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                PayLogger.info("AcmeBilling", "sms getAllSimSupportPrice2 onPostGetFail: ");
                if (!networkAllowed) return;
                manager.runAsync(context, new Runnable() {
                    @Override
                    public void run() {
                        SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccMnc);
                        manager.sendHandlerMessage(simIndex, resultHandler, item);
                    }
                });
            } else {

                PayLogger.info("AcmeBilling", "sms getAllSimSupportPrice2 onPostGet: " + response);
                // code sp_list
                String respCode = ConfigParser.getJsonString(response, "code", null); // get the platform state code
                String spList = ConfigParser.getJsonString(response, "sp_list", null);
                boolean isSpEmpty = TextUtils.isEmpty(mccMnc);
                // An operator code such as "62130" splits into mcc "621" and mnc "30"; an empty or
                // shorter code gives two empty strings, which are used only for syncConfig.
                String mcc = isSpEmpty || mccMnc.length() < 3 ? "" : mccMnc.substring(0, 3);
                String mnc = isSpEmpty || mccMnc.length() < 3 ? "" : mccMnc.substring(3);

                // Applied before the code check, so any non-empty body updates pay limits and SMS
                // retry settings; a throw here lands in the catch fallback.
                PayLimitConfig.getInstance().applyConfig(response);
                SmsRetryConfig.getInstance().applySmsRetryJson(response);

                if ("0000".equals(respCode)) {
                    // Stamped before sp_list is checked, so any "0000" reply, even one with an
                    // empty list, makes loadSupportPayInfo skip the network for this operator code
                    // until the date changes.
                    SpUtils.put(context, "LAST_NET_DATE_ARIES" + mccMnc, DateStringUtil.today());
                    // A literal "null" string is treated like a missing list and falls back to the
                    // local lookup.
                    if (!TextUtils.isEmpty(spList) && !"null".equals(spList)) {
                        SupportPayInfoEntity item = SupportPayParser.getCachedPayInfo(context, mccMnc, spList);

                        boolean isAdded = false;
                        if (item != null) {
                            isAdded = true;
                            // arg2 stays 0 rather than the local marker, so the handler replaces
                            // any entry already held for this SIM.
                            Message message = Message.obtain();
                            message.arg1 = simIndex;
                            message.obj = item; // the entity
                            resultHandler.sendMessage(message);
                        } else {
                            // An empty object "{}" posts a message with a null obj, which removes
                            // the SIM's old entry and adds nothing.
                            if (!spList.equals("{}")) {
                                if (networkAllowed)
                                    manager.runAsync(context, new Runnable() {
                                        @Override
                                        public void run() {
                                            SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccMnc);
                                            manager.sendHandlerMessage(simIndex, resultHandler, item);
                                        }
                                    });
                            } else {
                                Message message = Message.obtain();
                                message.arg1 = simIndex;
                                resultHandler.sendMessage(message);
                                isAdded = true;
                            }
                        }
                        // Only the two direct-post branches sync the list; the runAsync branch
                        // leaves isAdded false. Both sync callbacks are empty, so the sync outcome
                        // does not change the result.
                        if (isAdded)
                            SupportPayParser.syncConfig(context, spList, mcc, mnc, new SupportPayParser.SupportConfigCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                    } else {
                        PayLogger.error("AcmeBilling", "URL_QUERY_BILLING error:" + response);
                        if (networkAllowed)
                            manager.runAsync(context, new Runnable() {
                                @Override
                                public void run() {
                                    SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccMnc);
                                    manager.sendHandlerMessage(simIndex, resultHandler, item);
                                }
                            });
                    }
                } else {
                    PayLogger.error("AcmeBilling", "URL_QUERY_BILLING error:" + response);
                    if (networkAllowed)
                        manager.runAsync(context, new Runnable() {
                            @Override
                            public void run() {
                                SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccMnc);
                                manager.sendHandlerMessage(simIndex, resultHandler, item);
                            }
                        });
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or posting falls back to the local lookup, again only in
            // network mode.
            PayLogger.error("AcmeBilling", "URL_QUERY_BILLING error:" + Log.getStackTraceString(e));
            if (networkAllowed)
                manager.runAsync(context, new Runnable() {
                    @Override
                    public void run() {
                        SupportPayInfoEntity item = SupportPayParser.findPayInfo(context, mccMnc);
                        manager.sendHandlerMessage(simIndex, resultHandler, item);
                    }
                });
        }
    }
}
