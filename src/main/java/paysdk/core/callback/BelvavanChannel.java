/*
 * Base class for a payment channel. Subclasses supply the channel and pay mode, the SP info lookup
 * and the payment itself in doStartPay. This class manages one shared loading dialog, wraps
 * payment results, and polls the order status after an uncertain failure. startPay shows the
 * dialog and calls doStartPay; a failure that may still complete goes to confirmPaying, which
 * shows the dialog with a close button and starts a PollingHandler on the main looper.
 * PollingHandler and ExitConfirmListener read and clear loadingDialog, queryHandler and
 * isQuerying.
 */
package paysdk.core.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pay.sp.common.PayUtils;
import app.ui.dialog.ActivityDialog;
import app.pay.helper.PayDialogs;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.R;
import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.util.List;
import java.util.Objects;

public abstract class BelvavanChannel {

    /**
     * Null after dismissLoading, after its own dismissal or when showing fails;
     * ExitConfirmListener treats null as nothing to cancel.
     */
    public ActivityDialog loadingDialog = null;

    /**
     * PollingHandler sets this to null whenever a poll ends, and startQuery builds a new one only
     * while it is null.
     */
    public Handler queryHandler = null;
    /**
     * Checked by PollingHandler before each step and each query result; false makes late results
     * be ignored.
     */
    public boolean isQuerying;

    public BelvavanChannel() {
    }
    abstract public int getChannelId();
    abstract public int getPayMode();


    public abstract List<BelvavanSpInfo> listSpInfos(StartPayEntity startPayEntity);



    /**
     * Returns null when the activity is null, finishing or destroyed, or when building or showing
     * throws. A dialog is rebuilt only when none exists or it belongs to another activity. The
     * close button and listeners are bound only at build time, so a reused dialog keeps its
     * earlier cancel action. The close button is visible only when onCancel is given.
     */
    public final Dialog showLoading(Activity showContent, String msg, final DismissCallback onCancel) {
        try {
            if (showContent == null || showContent.isFinishing() || showContent.isDestroyed()) {
                return null;
            }
            if (loadingDialog == null || loadingDialog.getActivity() != showContent) {
                loadingDialog = PayDialogs.createStartPayDialog(showContent, msg);
                View window = loadingDialog.getWindow().findViewById(R.id.close);
                if (onCancel != null) {
                    window.setVisibility(View.VISIBLE);
                    window.setOnClickListener(v -> onCancel.onCancel());
                } else {
                    window.setOnClickListener(null);
                    window.setVisibility(View.GONE);
                }
                // Consumes the back key so the dialog cannot be dismissed that way.
                loadingDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
                loadingDialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            }
            loadingDialog.show();
        } catch (Exception ignored) {
            loadingDialog = null;
        }
        return loadingDialog;
    }

    /**
     * Clears the field only if it still points at this dialog, so the dismissal of an older dialog
     * does not drop a newer one.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (loadingDialog == dialog)
            loadingDialog = null;
    }

    /**
     * If no dialog can be shown, the order is reported as success at once. Otherwise polling
     * starts, and either its results (through QueryResultHandler) or the close button (through
     * ExitConfirmListener) end the flow.
     */
    public final void confirmPaying(Activity activity, boolean openBeforeClose, OrderEntity orderEntity, StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, PayResultCallback callback) {
        long queryTime = System.currentTimeMillis();
        String netPaySp = orderEntity.netPaySp;
        String confirm = activity.getResources().getString(R.string.paysdk_pay_result_confirm);
        Dialog dialog = showLoading(activity, confirm, new ExitConfirmListener(this , activity ,openBeforeClose,callback,orderEntity));
        if(dialog == null){
            callback.onSuccess(orderEntity);
            return;
        }
        startQuery(dialog, orderEntity, startPayEntity, statisticsEntity, new QueryResultHandler(this ,activity ,openBeforeClose,callback,orderEntity));
    }
    /**
     * The message's what field is the attempt number, starting at 0. An existing handler is reused
     * as is, with the order, dialog and listener it was built with.
     */
    public void startQuery(Dialog dialog, OrderEntity orderEntity, StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, QueryResultListener callbackListener) {
        isQuerying=true;
        if (queryHandler == null) {
            queryHandler = new PollingHandler(this, Looper.getMainLooper(),orderEntity,dialog,callbackListener,startPayEntity,statisticsEntity);
        }
        PayLogger.info("TranssionPay","ChannelPaymentImplBelvavanH5-startHand:");
        queryHandler.sendEmptyMessage(0);
    }

    /**
     * Pay mode 2 matches any channel; any other requested mode must equal getPayMode(). For
     * example, a mode 0 channel returns null for a mode 1 request but consults findSpInfo for mode
     * 2.
     */
    public final BelvavanSpInfo getSpInfo(StartPayEntity startPayEntity) {
        if (startPayEntity.payMode != 2 &&
                getPayMode() != startPayEntity.payMode)
            return null;
        return findSpInfo(startPayEntity);
    }

    public final boolean supportsPayMode(StartPayEntity startPayEntity) {
        if (startPayEntity.payMode != 2 &&
                getPayMode() != startPayEntity.payMode)
            return false;
        return isSupported(startPayEntity);
    }

    public abstract boolean isSupported(StartPayEntity startPayEntity);
    public abstract BelvavanSpInfo findSpInfo(StartPayEntity startPayEntity);

    /**
     * Removing pending messages cancels scheduled retries. A query already in flight still
     * completes, but its result is dropped because isQuerying is false.
     */
    public void stopQuery() {
        isQuerying=false;
        if (queryHandler != null) {
            queryHandler.removeCallbacksAndMessages(null);
        }
        queryHandler = null;
    }

    public void dismissLoading() {
        try {
            if (loadingDialog == null)
                return;
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception ignored) {
            loadingDialog = null;
        }
    }

    /**
     * Shows the loading dialog without a close button and calls doStartPay with a wrapper that
     * closes the dialog and finishes the activity as each result requires. An SMS sp with a
     * positive actualAmount overrides the requested amount: amount 100 with an SMS actualAmount of
     * 95 charges 95, while a non-SMS sp or actualAmount 0 keeps 100.
     */
    public final void startPay(Activity belvavanH5Act,int channelId, boolean openBeforeClose, BelvavanSpInfo chosenSpInfo, StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, PayResultCallback callback) {
        Dialog dialog = showLoading(belvavanH5Act, "", null);

        double actualAmount;
        if (chosenSpInfo != null && chosenSpInfo.isSMS && chosenSpInfo.actualAmount > 0) {
            actualAmount = chosenSpInfo.actualAmount;
        } else {
            actualAmount = startPayEntity.amount;
        }

        String spName = chosenSpInfo != null ? chosenSpInfo.name : "";
        doStartPay(belvavanH5Act, dialog, channelId, openBeforeClose, actualAmount, spName, startPayEntity, statisticsEntity, new PayResultCallback() {
            @Override
            public void onSuccess(OrderEntity result) {
                dismissLoading();
                finishIfNeeded(BelvavanChannel.this, belvavanH5Act, openBeforeClose);
                callback.onSuccess(result);
            }

            @Override
            public void onPending(OrderEntity result) {
                // Only pay mode 0 closes the dialog on pending; other modes keep it showing.
                if (result.payMode == 0) {
                    dismissLoading();
                }
                callback.onPending(result);
            }

            @Override
            public void onFail(OrderEntity result) {
                dismissLoading();
                // A non-zero pay mode without flag 1 in completeCmd is a final failure. Pay mode
                // 0, or flag 1 set, goes to polling through confirmPaying instead of reporting
                // failure.
                if (result.payMode != 0 && !PayUtils.hasFlag(result.completeCmd, 1)) {
                    finishIfNeeded(BelvavanChannel.this, belvavanH5Act, openBeforeClose);
                    callback.onFail(result);
                    return;
                }
                confirmPaying(belvavanH5Act, openBeforeClose, result, startPayEntity, statisticsEntity, callback);
            }

            @Override
            public void onError(int belvavanError, OrderEntity result) {
                dismissLoading();
                finishIfNeeded(BelvavanChannel.this, belvavanH5Act, openBeforeClose);
                callback.onError(belvavanError, result);
            }
        });
    }

    /**
     * Throws NullPointerException for a null channel; the activity stays open when openBeforeClose
     * is true.
     */
    public static void finishIfNeeded(BelvavanChannel channel, Activity activity, boolean openBeforeClose) {
        Objects.requireNonNull(channel);
        if (!openBeforeClose)
            activity.finish();
    }

    public abstract void doStartPay(Activity belvavanH5Act, Dialog loadingDlg, int channelId, boolean openBeforeClose, double actualMoney, String spName, StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, PayResultCallback callback);

    /**
     * The dialog cannot be cancelled. The positive button reports failure. The negative button
     * reports nothing; only when openBeforeClose is true does it open the local store, with back
     * mode 0 for pay mode 0 and 2 otherwise. If building or showing the dialog throws, failure is
     * reported at once.
     */
    public void showPaymentConfirm(Activity activity,boolean openBeforeClose,StartPayEntity startPayEntity, StatisticsEntity statisticsEntity, OrderEntity orderEntity, int payMode, String payUrl, PayResultCallback callback) {
        try {
            new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setCancelable(false)
                    .setMessage(R.string.paysdk_payment_confirm_msg)
                    .setPositiveButton(R.string.paysdk_payment_confirm_done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onFail(orderEntity);
                        }
                    })
                    .setNegativeButton(R.string.paysdk_payment_confirm_more, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (openBeforeClose) {
                                int backMode = (startPayEntity.payMode == 0) ? 0 : 2;
                                PayUtils.openLocalStore(activity, backMode);
                            }
                        }
                    })
                    .create().show();
        } catch (Throwable ignored) {
            callback.onFail(orderEntity);
        }
    }

    public abstract void queryCountryPayInfo(CountryCurrencyData currencyData, String spUrl, String spToken, String version, boolean inVirtualCountry, ModeCallback modeCallback);

    public abstract List<SupportPayInfoEntity> listSupportPayInfos();

    /**
     * Sets the discount on the sp chosen by selectSpInfo; a null sp or one with actualAmount 0 is
     * returned unchanged.
     */
    public final BelvavanSpInfo resolveSpInfo(StartPayEntity startPayEntity, BelvavanSpInfo sp) {
        BelvavanSpInfo spInfo = selectSpInfo(startPayEntity, sp);
        if (spInfo == null || spInfo.actualAmount == 0)
            return spInfo;

        if (spInfo.isDiscountRatioValid() ) {
            // 折扣比例不低于minDiscountRatio
            if(startPayEntity.minDiscountRatio <= spInfo.discountRatio.doubleValue()){
                spInfo.discount = 1.0f - spInfo.discountRatio.doubleValue();
            }else{
                spInfo.discount = 1.0f - startPayEntity.minDiscountRatio;
            }
        } else {
            // Without a valid ratio the discount is the relative price cut, with a floor of 0.01.
            // Amount 100 with actualAmount 90 gives 0.1, 99.5 gives 0.005 raised to 0.01, and only
            // equal amounts give 0.
            if (startPayEntity.amount == spInfo.actualAmount)
                spInfo.discount = 0;
            else
                spInfo.discount = Math.max(0.01, (startPayEntity.amount - spInfo.actualAmount) / startPayEntity.amount);
        }
        return spInfo;
    }

    public interface ModeCallback {
        void onModeSelected(int selectedPayMode);
    }

    public static interface DismissCallback {
        void onCancel();
    }
    public abstract BelvavanSpInfo selectSpInfo(StartPayEntity startPayEntity , BelvavanSpInfo sp);

}
