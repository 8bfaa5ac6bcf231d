package sdk.pay.core.base.impl.callback;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

/**
 * The app's callback for one startPay: the order was started, the request was refused before
 * paying (onError: 107 bad parameters or no channel, 117 repeated tap, 118 SDK not initialised),
 * or the result screen closed with success, processing or a failure code.
 */
public interface PayFlowCallback {

    void onStarted(OrderEntity orderEntity);

    /**
     * code is 107, 117 or 118 as listed above; the refusal comes before any payment.
     */
    void onError(int code, OrderEntity orderEntity);

    void onSuccess(OrderEntity orderEntity);

    void onProcessing(OrderEntity orderEntity);

    /**
     * Here code comes from the result screen, not from the refusal list.
     */
    void onFailure(int code, OrderEntity orderEntity);
}
