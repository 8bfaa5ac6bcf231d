/*
 * Close-button action of the confirm-payment dialog. It closes the dialog, stops polling, finishes
 * the activity unless openBeforeClose is set, and reports the order as success.
 */
package paysdk.core.callback;

import android.app.Activity;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

public class ExitConfirmListener implements BelvavanChannel.DismissCallback {
    public final Activity activity;
    public final OrderEntity orderEntity;
    public final boolean openBeforeClose;
    public final PayResultCallback callback;
    public final BelvavanChannel belvavanChannel;
    public ExitConfirmListener(BelvavanChannel belvavanChannel,Activity activity,boolean openBeforeClose , PayResultCallback callback , OrderEntity orderEntity){
        this.belvavanChannel = belvavanChannel;
        this.activity = activity;
        this.openBeforeClose = openBeforeClose;
        this.callback = callback ;
        this.orderEntity = orderEntity;
    }
    @Override
    public void onCancel() {
        // A null loadingDialog means the dialog was already dismissed, so returning here skips the
        // success report.
        if (belvavanChannel.loadingDialog == null)
            return;
        belvavanChannel.dismissLoading();
        // With isQuerying false, pending and in-flight poll results are ignored, so only this
        // success is reported.
        belvavanChannel.stopQuery();
        BelvavanChannel.finishIfNeeded(belvavanChannel, activity, openBeforeClose);
        callback.onSuccess(orderEntity);
    }

}
