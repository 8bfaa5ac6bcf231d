/*
 * Listener for an order's lifecycle: paid, cancelled and failed outcomes, plus a generic state
 * change carrying a numeric code and the order.
 */
package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

/**
 * 订单状态回调
 *
 */
public interface OrderStateListener {
    void onPaid(OrderEntity orderEntity);

    void onStateChanged(int code, OrderEntity data);

    void onCancelled(OrderEntity data);

    void onFailed(OrderEntity data);
}
