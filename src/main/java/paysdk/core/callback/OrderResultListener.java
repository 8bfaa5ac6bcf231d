/*
 * Callbacks for order outcomes: success, pending with the order state and number, failure and
 * cancellation. Each carries the order result entity.
 */
package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.OrderResultEntity;

public interface OrderResultListener {
        void onOrderSuccess(OrderResultEntity orderResultEntity);

        void onOrderPending(OrderResultEntity orderResultEntity, String orderState, String orderNum);

        void onOrderFail(OrderResultEntity orderResultEntity);

        void onOrderCancel(OrderResultEntity orderResultEntity);
    }
