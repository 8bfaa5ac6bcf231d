package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

/** 支付结果监听回调接口 */
public interface PayResultListener {
    /** 支付成功 */
    void onPaySuccess(OrderEntity entity);

    /** 支付失败回调接口
     * @param code 错误码
     * @param msg 错误描述信息
     */
    void onPayError(int code, String msg, OrderEntity entity);

    /** 支付取消 */
    void onPayCancel(OrderEntity orderEntity);
}
