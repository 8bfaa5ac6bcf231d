/*
 * Outcomes an order-status poll can report to its owner, one method per result; only onNetError
 * carries no order.
 */
package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

public interface QueryResultListener {
    void onPaying(OrderEntity orderEntity);

    void onNotExit(OrderEntity orderEntity);

    void onFail(OrderEntity orderEntity);

    void onNetError();

    void onSuccess(OrderEntity orderEntity);
}
