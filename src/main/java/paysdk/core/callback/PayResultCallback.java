package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

/**
 * 支付流程回调接口
 */
public interface PayResultCallback {

	void onPaid(OrderEntity orderEntity);

	void onPending(OrderEntity data);

	void onFailed(OrderEntity data);

	/**
	 * Reports intermediate states as a numeric code together with the order.
	 */
	void onStateChanged(int code, OrderEntity data);

}
