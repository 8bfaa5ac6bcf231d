package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

/**
 * 支付流程回调接口
 */
public interface PayResultCallback {

	void onSuccess(OrderEntity orderEntity);

	void onPending(OrderEntity data);

	void onFail(OrderEntity data);

	/**
	 * Reports an error as a numeric code together with the order.
	 */
	void onError(int code, OrderEntity data);

}
