/*
 * Runs a payment-confirmation flow. It shows a result dialog that the back key cannot close, then
 * polls the order-status endpoint through a QueryHandler on the main looper until the order
 * settles or the retries run out. payWithResultDialog is the entry point: it shows the dialog,
 * wraps the caller's PayResultCallback in a DialogPayCallback and starts the loop. The querying
 * flag, the current dialog, the handler and the listener live on the shared singleton, and
 * QueryHandler and DialogPayCallback read and clear them. queryOrderStatus turns each server reply
 * into exactly one OrderResultListener call.
 */
package app.pay.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.ActivityDialog;
import currency.country.ApiUrls;
import network.http.HttpCallback;
import network.http.HttpClient;
import paysdk.core.callback.OrderResultListener;
import paysdk.core.callback.PayResultCallback;
import paysdk.core.callback.QueryResultListener;

import com.transsion.pay.paysdk.manager.R;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.OrderResultEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Lazy-holder singleton, so every caller shares one dialog, one handler and one querying flag.
 */
public class BelvavanPayment {
    public static class InstanceHolder {
        public static final BelvavanPayment INSTANCE = new BelvavanPayment();
    }

    public static BelvavanPayment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Set by startQueryLoop and cleared by stopQueryLoop; QueryHandler and its reply listener
     * check it before acting, so replies that arrive after a stop are dropped.
     */
    public boolean querying;
    /**
     * The dialog currently on screen; it is reused only while it belongs to the same activity, and
     * it is nulled on dismiss.
     */
    public ActivityDialog dialog;
    /**
     * Non-null while a loop is pending; QueryHandler nulls it when the loop ends, so the next
     * startQueryLoop builds a fresh handler with fresh arguments.
     */
    public Handler handler = null;
    /**
     * Kept so the OK button bound in DialogPayCallback.onPaying can restart polling with the same
     * listener.
     */
    public QueryResultListener paymentCallback;

    /**
     * Returns null when the activity is finishing or destroyed, or when any step throws;
     * payWithResultDialog treats null as no dialog and reports pending at once.
     */
    public final Dialog showResultDialog(Activity context, String result, ConfirmCallback mCallback) {
        try {
            if (context.isFinishing() || context.isDestroyed()) {
                return null;
            }
            // A dialog built for another activity is replaced rather than reused; the result text
            // is applied only when a new dialog is built here.
            if (dialog == null || dialog.getActivity() != context) {
                dialog = PayDialogs.createPayResultDialog(context, result);
                // The back key is consumed, so only the close view or the cancel text can end the
                // dialog from the user side.
                dialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                });

                // Bound only on a newly built dialog; the identity check in onDialogDismissed
                // keeps an old dialog's dismissal from clearing a newer one.
                dialog.setOnDismissListener(this::onDialogDismissed);
            }

            dialog.show();

            // Both click targets are rebound on every call, so when a dialog is reused the
            // callback from the latest call wins.
            View tv_cancel2 = dialog.getWindow().findViewById(R.id.close);
            TextView tv_cancel = dialog.getWindow().findViewById(R.id.tv_cancel);
            tv_cancel2.setVisibility(View.VISIBLE);
            tv_cancel2.setOnClickListener(v -> mCallback.onConfirm());
            tv_cancel.setOnClickListener(v -> mCallback.onConfirm());

        } catch (Exception e) {
            // Clears the field so a half-built dialog is not reused; null is then returned.
            dialog = null;
        }
        return dialog;
    }

    /**
     * Compares by reference, so only the dialog still held in the field is forgotten.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (this.dialog == dialog) {
            this.dialog = null;
        }
    }

    /**
     * Any exception from dismiss is swallowed, and the field is nulled on both paths.
     */
    public void dismissDialog() {
        try {
            if (dialog == null) return;
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
            dialog = null;
        }
    }

    /**
     * If a handler already exists it is reused together with the order, dialog, listener and
     * strict flag it was built with, so this call's arguments are ignored in that case.
     */
    public void startQueryLoop(boolean isSupportSmartPay, Dialog dialogInstance, OrderEntity order, QueryResultListener mCallback) {
        querying = true;

        if (handler == null) {
            handler = new QueryHandler(BelvavanPayment.this, Looper.getMainLooper(), order, dialogInstance, mCallback, isSupportSmartPay);
        }
        PayLogger.info("TranssionPay", "ChannelPaymentImplPaynicornH5" + "-startHand:");

        // A message with what 0 means no queries have been made yet; QueryHandler sends what plus
        // one for each retry.
        handler.sendEmptyMessage(0);
    }

    /**
     * When no dialog can be shown, the caller gets onPending straight away and no polling starts;
     * otherwise the user's confirm action stops polling and also reports pending.
     */
    public void payWithResultDialog(Activity context, boolean isSupportSmartPay, OrderEntity order, PayResultCallback callback) {
        Dialog dialog = showResultDialog(context, context.getResources().getString(R.string.paysdk_pay_result_confirm), new ConfirmCallback() {

            @Override
            public void onConfirm() {
                // Ignores clicks once the dialog has already been dismissed, for example by a
                // success or failure outcome, so onPending is not sent after that.
                if (BelvavanPayment.this.dialog == null) return;
                dismissDialog();
                stopQueryLoop();
                callback.onPending(order);
            }
        });
        if (dialog == null) {
            callback.onPending(order);
        } else {
            QueryResultListener mCallback = new DialogPayCallback(BelvavanPayment.this, context, callback, order, isSupportSmartPay, dialog);
            paymentCallback = mCallback;
            startQueryLoop(isSupportSmartPay, dialog, order, mCallback);
        }
    }


    /**
     * The apiId argument is sent under the key "apId". isSubscription picks the subscription query
     * URL or the payment query URL. Every outcome, including a network error, ends in exactly one
     * listener call.
     */
    public void queryOrderStatus(String orderNum, String apiKey, String cpId, String apiId, OrderResultListener resultListener, boolean isSupportSmartPay,boolean isSubscription) {
        JSONObject jsonParams = new JSONObject();
        // put only fails on a null key or a non-finite number; any failure is printed and the
        // request is still sent with whatever keys were set.
        try {
            jsonParams.put("apId", apiId);
            jsonParams.put("cpId", cpId);
            jsonParams.put("apiKey", apiKey);
            jsonParams.put("orderNum", orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-type", "application/json");
        HttpClient.post(isSubscription ? ApiUrls.subscribeQueryV2Url : ApiUrls.paymentQueryUrl, jsonParams.toString(), new HttpCallback<String>() {

            @Override
            public void onSuccess(Call call, String result) {
                OrderResultEntity mOrderResultEntity = new OrderResultEntity();
                mOrderResultEntity.orderNum = orderNum;
                PayLogger.info("MainActivity", "queryOrderStatus response:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("0000")) {
                        mOrderResultEntity.message = message;
                        // Optional extras: the first missing field silently skips the rest of this
                        // block, but status is still read below.
                        try {
                            if (isSubscription){
                                mOrderResultEntity.txnNum = jsonObject.getString("txnNum");
                                mOrderResultEntity.subscriptionTime = jsonObject.getLong("subscriptionTime");
                                mOrderResultEntity.unSubscriptionTime = jsonObject.getLong("unSubscriptionTime");
                                mOrderResultEntity.deductionCount = jsonObject.getInt("deductionCount");
                                mOrderResultEntity.lastDeductionTime = jsonObject.getLong("lastDeductionTime");
                            }else {
                                mOrderResultEntity.txnType = jsonObject.getString("txnType");
                                mOrderResultEntity.payMethod = jsonObject.getString("payMethod");
                            }


                        } catch (Exception ignore) {
                        }
                        // If status is absent, the entity keeps its default status value, and that
                        // value goes through the switch.
                        try {
                            mOrderResultEntity.status = jsonObject.getInt("status");
                        } catch (Exception ignore) {
                        }
                        // A status of 1 means success and -1 means failure, rewritten when smart
                        // pay is on. Any other value, for example 0, is reported as cancel.
                        switch (mOrderResultEntity.status) {

                            case 1:
                                resultListener.onOrderSuccess(mOrderResultEntity);
                                break;

                            case -1:
                                // With smart pay, -1 becomes status 128 and is sent as cancel,
                                // which QueryHandler turns into a final onFail. Without it,
                                // onOrderFail makes QueryHandler retry.
                                if (isSupportSmartPay) {
                                    mOrderResultEntity.status = 128;
                                    mOrderResultEntity.message = "pay fail strict";
                                    resultListener.onOrderCancel(mOrderResultEntity);
                                } else {
                                    resultListener.onOrderFail(mOrderResultEntity);
                                }
                                break;
                            default:
                                resultListener.onOrderCancel(mOrderResultEntity);
                                break;
                        }
                    } else {
                        // Any code other than "0000" is passed on as pending, with the server's
                        // own code and message.
                        PayLogger.info("MainActivity", "queryOrderStatus error2:" + result);
                        resultListener.onOrderPending(mOrderResultEntity, code, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PayLogger.info("MainActivity", "queryOrderStatus exception:" + e.getMessage());
                    // Also reached when "code" or "message" is missing, because getString throws;
                    // these cases become pending with code "500".
                    resultListener.onOrderPending(mOrderResultEntity, "500", "error");



                }
            }

            @Override
            public void onError(Call call, int errorCode, String msg) {

                OrderResultEntity mOrderResultEntity = new OrderResultEntity();
                mOrderResultEntity.orderNum = orderNum;
                // A transport failure becomes pending, with the numeric error code as a string and
                // the message "netError".
                resultListener.onOrderPending(mOrderResultEntity,String.valueOf(errorCode), "netError");
            }
        });

    }

    /**
     * Clears the flag first so a reply already in flight is ignored, then drops queued retries and
     * the handler, so the next start builds a new QueryHandler.
     */
    public void stopQueryLoop() {
        querying = false;
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Invoked by both the close view and the cancel text of the result dialog.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }


    /**
     * Turns each loop outcome into a dialog update plus a PayResultCallback call. Dialog text
     * updates go to the singleton's current dialog; the stored dialog is used only when polling
     * restarts.
     */
    private static class DialogPayCallback implements QueryResultListener {
        private final Activity activity;
        private final PayResultCallback callback;
        private final OrderEntity order;
        private final boolean isSupportSmartPay;
        private final Dialog dialog;

        private final BelvavanPayment payment;

        public DialogPayCallback(BelvavanPayment payment, Activity context, PayResultCallback callback, OrderEntity order, boolean isSupportSmartPay, Dialog dialog) {
            this.payment = payment;
            this.activity = context;
            this.callback = callback;
            this.order = order;
            this.isSupportSmartPay = isSupportSmartPay;
            this.dialog = dialog;
        }

        @Override
        public void onPaying(OrderEntity order) {

            // Shows the processing text. Polling has stopped at this point and resumes only when
            // the user taps OK.
            PayDialogs.updateDialogResult(payment.dialog, activity.getString(R.string.payapp_pay_result_processing), activity);

            TextView tv_ok = payment.dialog.getWindow().findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new ConfirmClickListener(this));
        }


        @Override
        public void onNotExit(OrderEntity order) {
            payment.dismissDialog();
            this.order.netErrorMsg = "payfail";
            callback.onError(404, this.order);
        }

        @Override
        public void onFail(OrderEntity order) {
            PayDialogs.updateDialogResult(payment.dialog, activity.getString(R.string.payapp_pay_result_failure), activity);
            // The failure text stays up for one second before FailRunnable reports error 112.
            // QueryHandler calls onFail before nulling payment.handler, so the handler is still
            // set here; the runnable still runs after the field is cleared because it is queued on
            // the Handler object itself.
            payment.handler.postDelayed(new FailRunnable(this), 1_000);

        }

        @Override
        public void onNetError() {
            payment.dismissDialog();
            this.order.netErrorMsg = "payfail";
            // Dismisses the dialog at once and reports error 114 on the stored order.
            callback.onError(114, this.order);
        }

        @Override
        public void onSuccess(OrderEntity order) {
            PayDialogs.updateDialogResult(payment.dialog, activity.getString(R.string.payapp_pay_result_success), activity);
            // The success text stays up for one second, then SuccessRunnable dismisses the dialog
            // and reports success with the argument order.
            payment.handler.postDelayed(new SuccessRunnable(this, order), 1_000);

        }

        /**
         * Resets the text to the confirm prompt and restarts polling. Because the handler field
         * was nulled when the loop ended, a new QueryHandler is built and the attempt count starts
         * again at 0.
         */
        private static class ConfirmClickListener implements View.OnClickListener {
            private final DialogPayCallback dialogCallback;

            public ConfirmClickListener(DialogPayCallback dialogCallback) {
                this.dialogCallback = dialogCallback;
            }

            @Override
            public void onClick(View v) {
                PayDialogs.updateDialogResult(dialogCallback.payment.dialog, dialogCallback.activity.getString(R.string.paysdk_pay_result_confirm), dialogCallback.activity);
                dialogCallback.payment.startQueryLoop(dialogCallback.isSupportSmartPay, dialogCallback.dialog, dialogCallback.order, dialogCallback.payment.paymentCallback);

            }
        }

        /**
         * Runs one second after onFail: dismisses the dialog and reports error 112 with
         * netErrorMsg "payfail".
         */
        private static class FailRunnable implements Runnable {
            private final DialogPayCallback dialogCallback;

            public FailRunnable(DialogPayCallback dialogCallback) {
                this.dialogCallback = dialogCallback;
            }

            @Override
            public void run() {
                dialogCallback.payment.dismissDialog();
                PayLogger.info("MainActivity","queryOrder   fail");
                dialogCallback.order.netErrorMsg = "payfail";
                dialogCallback.callback.onError(112, dialogCallback.order);
            }
        }

        /**
         * Runs one second after onSuccess: dismisses the dialog, then passes the order on to the
         * caller's success callback.
         */
        private static class SuccessRunnable implements Runnable {
            private final DialogPayCallback dialogCallback;
            private final OrderEntity order;

            public SuccessRunnable(DialogPayCallback dialogCallback, OrderEntity order) {
                this.dialogCallback = dialogCallback;
                this.order = order;
            }

            @Override
            public void run() {
                dialogCallback.payment.dismissDialog();
                dialogCallback.callback.onSuccess(order);
            }
        }
    }
}
