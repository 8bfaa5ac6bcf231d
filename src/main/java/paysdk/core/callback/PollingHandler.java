/*
 * Drives order-status polling on the main looper, one message per attempt. Each step posts a
 * status query through HttpClient and OrderStatusCallback. A still-paying or network-error result
 * schedules the next attempt after Constants.timeoutMillis through the channel's current
 * queryHandler; onNotExit, onFail and onSuccess go straight to the owner's QueryResultListener.
 * Polling ends, with queryHandler set to null, when querying has stopped, the loading dialog is no
 * longer showing, the retry limit is reached or a final result arrives.
 */
package paysdk.core.callback;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import currency.country.ApiUrls;
import app.pay.helper.Constants;
import app.pay.helper.PayDialogs;
import app.pay.helper.PayLogger;
import network.http.HttpClient;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import org.json.JSONObject;

public class PollingHandler extends Handler {
    public final OrderEntity orderEntity;
    public final Dialog loadingDlg;
    public final QueryResultListener callbackListener;
    public final StartPayEntity startPayEntity;
    public final StatisticsEntity statisticsEntity;
    public final BelvavanChannel belvavanChannel;

    public PollingHandler(BelvavanChannel belvavanChannel,Looper loop, OrderEntity orderEntity , Dialog dialog , QueryResultListener callbackListener ,StartPayEntity startPayEntity ,StatisticsEntity statisticsEntity){
        super(loop);
        this.belvavanChannel = belvavanChannel;
        this.orderEntity = orderEntity;
        this.loadingDlg = dialog;
        this.callbackListener= callbackListener;
        this.startPayEntity = startPayEntity;
        this.statisticsEntity = statisticsEntity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // stopQuery has set isQuerying to false, so the handler is dropped and nothing more is
        // sent.
        if (!belvavanChannel.isQuerying) {
            belvavanChannel.queryHandler = null;
            return;
        }
        PayLogger.info("TranssionPay","handleMessage:"+msg.what);
        int attempt = msg.what;
        // Attempts run from 0 to maxRetryCount - 1; a message at or past the limit ends polling
        // without any report.
        if (attempt >= Constants.maxRetryCount) {// query is fail
            belvavanChannel.queryHandler = null;
            return;
        }
        // Every report below passes this original order rather than the entity a query returns.
        // Each listener method also checks isQuerying first, so results that arrive after
        // stopQuery are dropped.
        OrderEntity pOrderEntity = orderEntity;
        //check progressbar,is we need progressbar
        if (!PayDialogs.isDialogShowing(loadingDlg)) {
            // The loading dialog is no longer showing, so the order is reported as still paying
            // and polling stops.
            callbackListener.onPaying(pOrderEntity);
            belvavanChannel.queryHandler = null;
            return;
        }
        //continue query
        QueryResultListener queryListener = new QueryResultListener() {
            @Override
            public void onPaying(OrderEntity entity) {
                PayLogger.info("TranssionPay","ChannelPaymentImplBelvavanH5-onPaying:"+entity.orderNum+" mQuery:"+belvavanChannel.isQuerying);
                if (!belvavanChannel.isQuerying) {
                    // if is stopped, do nothing
                    return;
                }
                //check progressbar,when show fail pass,exit
                if (!PayDialogs.isDialogShowing(loadingDlg)) {
                    callbackListener.onPaying(pOrderEntity);
                    belvavanChannel.queryHandler = null;
                    return;
                }
                // restart hand loop
                Handler handler = belvavanChannel.queryHandler;
                // Rescheduling goes through the channel's current handler; if that has been
                // cleared, the order is reported as still paying instead. With a limit of 3, a
                // pending result on attempt 1 schedules attempt 2, and a pending result on attempt
                // 2 reports onPaying and stops.
                if (handler != null) {
                    int nextAttempt = attempt + 1;
                    if (nextAttempt >= Constants.maxRetryCount) {
                        callbackListener.onPaying(pOrderEntity);
                        belvavanChannel.queryHandler = null;
                    } else {
                        handler.sendEmptyMessageDelayed(nextAttempt, Constants.timeoutMillis);
                    }
                } else {
                        callbackListener.onPaying(pOrderEntity);
                }

            }

            @Override
            public void onNotExit(OrderEntity entity) {
                if (!belvavanChannel.isQuerying)
                    return;
                PayLogger.info("TranssionPay","ChannelPaymentImplBelvavanH5-notExit:"+attempt);
                callbackListener.onNotExit(pOrderEntity);
                belvavanChannel.queryHandler = null;

            }

            @Override
            public void onFail(OrderEntity entity) {
                PayLogger.info("TranssionPay","ChannelPaymentImplBelvavanH5-onFail:"+entity.orderNum+" mQuery:"+belvavanChannel.isQuerying);
                if (!belvavanChannel.isQuerying)
                    return;

                callbackListener.onFail(pOrderEntity);
                belvavanChannel.queryHandler = null;

            }

            // Handled like onPaying: retried until the limit, then reported as onPaying, so the
            // owner's onNetError is not called from here.
            @Override
            public void onNetError() {
                if (!belvavanChannel.isQuerying)
                    return;
                PayLogger.info("TranssionPay","ChannelPaymentImplBelvavanH5-netError:"+attempt);
                //check progressbar,when show fail pass,exit
                if (!PayDialogs.isDialogShowing(loadingDlg)) {
                    callbackListener.onPaying(pOrderEntity);
                    belvavanChannel.queryHandler = null;
                    return;
                }
                // restart hand loop
                Handler handler = belvavanChannel.queryHandler;
                if (handler != null) {
                    int nextAttempt = attempt + 1;   //next time check
                    if (nextAttempt >= Constants.maxRetryCount) {
                        callbackListener.onPaying(pOrderEntity);
                        belvavanChannel.queryHandler = null;
                    } else {
                        handler.sendEmptyMessageDelayed(nextAttempt, Constants.timeoutMillis);
                    }
                } else {
                    callbackListener.onPaying(pOrderEntity);
                }
            }

            @Override
            public void onSuccess(OrderEntity entity) {
                PayLogger.info("TranssionPay","ChannelPaymentImplBelvavanH5-success:"+entity.orderNum+" mQuery:"+belvavanChannel.isQuerying);
                if (!belvavanChannel.isQuerying)
                    return;
                callbackListener.onSuccess(pOrderEntity);
                belvavanChannel.queryHandler = null;
            }
        };
        // 查询订单状态的请求参数
        JSONObject params = new JSONObject();
        try {
            // apId is custid when that is non-empty, otherwise appid. A put failure is only
            // printed, and the request is still sent.
            params.put("apId", TextUtils.isEmpty(statisticsEntity.custid) ? statisticsEntity.appid : statisticsEntity.custid);
            params.put("cpId", statisticsEntity.cpid);
            params.put("apiKey", statisticsEntity.apikey);
            params.put("orderNum", pOrderEntity.orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 1 orders use the subscription query URL; any other type, or a null startPayEntity,
        // uses the payment query URL.
        boolean isTypeOne = true;
        if (startPayEntity == null || startPayEntity.type != 1) {
            isTypeOne = false;
        }
        HttpClient.post(isTypeOne ? ApiUrls.subscribeQueryV2Url : ApiUrls.paymentQueryUrl, params.toString(),
                new OrderStatusCallback(belvavanChannel, isTypeOne, pOrderEntity, queryListener));
    }
}
