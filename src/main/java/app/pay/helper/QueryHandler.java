/*
 * A main-looper Handler that makes one order-status query per message, with msg.what holding the
 * number of attempts made so far. Each reply either ends the loop through the listener or, for a
 * failed status while the dialog is still showing, sends the next message with what plus one after
 * Constants.timeoutMillis. Ending the loop always nulls payment.handler, so the next
 * startQueryLoop builds a new handler. payment.querying is checked when a message arrives and
 * again in each reply, so stopQueryLoop stops both queued retries and requests already in flight.
 */
package app.pay.helper;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import currency.country.PaySdkManager;
import paysdk.core.callback.OrderResultListener;
import paysdk.core.callback.QueryResultListener;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.OrderResultEntity;

public class QueryHandler extends Handler {
    private final BelvavanPayment payment;
    private final OrderEntity order;
    private final Dialog dialog;
    private final QueryResultListener listener;
    private final boolean strict;

    public QueryHandler(BelvavanPayment payment, Looper looper, OrderEntity order, Dialog dialog, QueryResultListener listener, boolean strict) {
        super(looper);
        this.payment = payment;
        this.order = order;
        this.dialog = dialog;
        this.listener = listener;
        this.strict = strict;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A stop between posting and delivery ends the loop here with no listener call.
        if (!payment.querying) {
            payment.handler = null;
            return;
        }
        PayLogger.info("TranssionPay", "handleMessage:" + msg.what);
        // msg.what carries the number of queries already made
        int count = msg.what;
        // Once the count reaches Constants.maxRetryCount, the loop ends with no listener call at
        // all.
        if (count < Constants.maxRetryCount) {

            if (PayDialogs.isDialogShowing(dialog)) {

                // Credentials come from PaySdkManager, not from the order. strict is passed as
                // isSupportSmartPay, and isSubscription is false, so the payment query URL is
                // used.
                payment.queryOrderStatus(PaySdkManager.getInstance().orderNum, PaySdkManager.getInstance().apiKey, PaySdkManager.getInstance().merchantId, PaySdkManager.getInstance().apIdFallback, new OrderResultListener() {
                    @Override
                    public void onOrderPending(OrderResultEntity order, String code, String message) {

                        if (!payment.querying) return;
                        PayLogger.info("TranssionPay", "ChannelPaymentImplPaynicornH5" + "-notExit:" + count);

                        // Any pending reply, whether from a non-"0000" code, a parse error or a
                        // network error, ends polling as onNotExit with no retry.
                        listener.onNotExit(QueryHandler.this.order);
                        payment.handler = null;
                    }

                    @Override
                    public void onOrderSuccess(OrderResultEntity resultEntity) {
                        PayLogger.info("TranssionPay", "ChannelPaymentImplPaynicornH5" + "-success:" + resultEntity.orderNum + " mQuery:" + payment.querying);
                        if (!payment.querying) return;
                        listener.onSuccess(QueryHandler.this.order);
                        payment.handler = null;
                    }

                    @Override
                    public void onOrderCancel(OrderResultEntity resultEntity) {
                        PayLogger.info("TranssionPay", "ChannelPaymentImplPaynicornH5" + "-onFail:" + resultEntity.orderNum + " mQuery:" + payment.querying);
                        if (!payment.querying) return;
                        // Cancel, which includes a strict-mode -1, is final; listener.onFail runs
                        // before the handler field is cleared, and DialogPayCallback relies on
                        // that order.
                        listener.onFail(QueryHandler.this.order);
                        payment.handler = null;
                    }

                    @Override
                    public void onOrderFail(OrderResultEntity resultEntity) {
                        PayLogger.info("TranssionPay", "ChannelPaymentImplPaynicornH5" + "-onPaying:" + resultEntity.orderNum + " mQuery:" + payment.querying);
                        if (!payment.querying) return;

                        // If the dialog has closed while the request was in flight, the loop stops
                        // and onPaying lets the user retry manually.
                        if (!PayDialogs.isDialogShowing(dialog)) {
                            listener.onPaying(QueryHandler.this.order);
                            payment.handler = null;
                            return;
                        }

                        // If the field has been cleared meanwhile, the loop is not rescheduled and
                        // only onPaying is reported.
                        if (payment.handler != null) {
                            int nextCount = count + 1;
                            if (nextCount >= Constants.maxRetryCount) {
                                listener.onPaying(QueryHandler.this.order);
                                payment.handler = null;
                            } else {
                                payment.handler.sendEmptyMessageDelayed(nextCount, Constants.timeoutMillis);
                            }
                        } else {
                            listener.onPaying(QueryHandler.this.order);
                        }

                    }
                }, strict,false);

                return;
            }

            // The dialog is no longer showing before the query, so no request is sent; the loop
            // ends as paying.
            listener.onPaying(order);
            payment.handler = null;
        } else {
            payment.handler = null;
        }
    }
}
