/*
 * Turns polling outcomes into the payment result callback after closing the loading dialog and,
 * unless openBeforeClose is set, finishing the activity. A still-paying result is reported as
 * success, just like a confirmed one. The other outcomes set netErrorMsg to "payfail" on the order
 * given at construction and report onError, with code 404 for onNotExit, 112 for onFail and 114
 * for onNetError.
 */
package paysdk.core.callback;

import android.app.Activity;

import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

public class QueryResultHandler implements QueryResultListener {
    public final Activity activity;
    public final OrderEntity orderEntity;
    public final boolean openBeforeClose;
    public final PayResultCallback callback;
    public final BelvavanChannel belvavanChannel;

    public QueryResultHandler(BelvavanChannel belvavanChannel,Activity activity,boolean openBeforeClose , PayResultCallback callback , OrderEntity orderEntity){
        this.belvavanChannel = belvavanChannel;
        this.activity = activity;
        this.openBeforeClose = openBeforeClose;
        this.callback = callback ;this.orderEntity = orderEntity;
    }
    /**
     * PollingHandler calls this when it gives up or the dialog is no longer showing, so an
     * unconfirmed order is passed on as success.
     */
    @Override
    public void onPaying(OrderEntity entity) {
        belvavanChannel.dismissLoading();
        BelvavanChannel.finishIfNeeded(belvavanChannel, activity, openBeforeClose );
        callback.onSuccess(entity);
    }


    @Override
    public void onNotExit(OrderEntity entity) {
        belvavanChannel.dismissLoading();
        orderEntity.netErrorMsg =  "payfail";
        BelvavanChannel.finishIfNeeded(belvavanChannel, activity, openBeforeClose);
        callback.onError(404, orderEntity );
    }

    @Override
    public void onFail(OrderEntity entity) {
        belvavanChannel.dismissLoading();
        PayLogger.info("MainActivity","queryOrder   fail");
        orderEntity.netErrorMsg = "payfail";
        BelvavanChannel.finishIfNeeded(belvavanChannel, activity, openBeforeClose);
        callback.onError(112, orderEntity);
    }

    @Override
    public void onNetError() {
        belvavanChannel.dismissLoading();
        orderEntity.netErrorMsg = "payfail";
        BelvavanChannel.finishIfNeeded(belvavanChannel, activity, openBeforeClose);
        callback.onError(114, orderEntity);
    }

    @Override
    public void onSuccess(OrderEntity entity) {
        belvavanChannel.dismissLoading();
        BelvavanChannel.finishIfNeeded(belvavanChannel, activity, openBeforeClose);
        callback.onSuccess(entity);
    }

}
