/*
 * Reads an order-status reply as raw JSON text and reports the outcome to a QueryResultListener.
 * Network errors go to onNetError. The reply's code and status choose onSuccess, onPaying or
 * onFail, and subscription fields can be copied into the order first.
 */
package paysdk.core.callback;

import android.text.TextUtils;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

import network.http.HttpCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 订单状态查询回调
 */
public class OrderStatusCallback extends HttpCallback<String> {
	public final boolean syncSubscription;
	public final OrderEntity order;
	public final QueryResultListener listener;

	/**
	 * 创建订单状态查询回调
	 *
	 * @param provider         支付通道（未使用）
	 * @param syncSubscription 是否同步订阅信息到订单
	 * @param order            关联订单实体
	 * @param listener         查询结果监听器
	 */
	public OrderStatusCallback(BelvavanChannel provider, boolean syncSubscription, OrderEntity order, QueryResultListener listener) {
		this.syncSubscription = syncSubscription;
		this.order = order;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, int code, String msg) {
		listener.onNetError();
	}

	@Override
	public void onSuccess(Call call, String respone) {
		try {
			// A parse error, or a missing code or status, lands in the outer catch and reports
			// onFail.
			JSONObject jo = new JSONObject(respone);
			String resCode = jo.getString("code");
			// A code other than "0000" reports onPaying rather than a failure.
			if (TextUtils.equals("0000", resCode)) {
				int status = jo.getInt("status");
				// 同步订阅
				try {
					// Fields are set one at a time, so a missing key keeps the ones already copied
					// and skips the rest; the status outcome is still reported.
					if (syncSubscription) {
						order.subscriptionTime = jo.getLong("subscriptionTime");
						order.unSubscriptionTime = jo.getLong("unSubscriptionTime");
						order.deductionCount = jo.getInt("deductionCount");
						order.lastDeductionTime = jo.getLong("lastDeductionTime");
					}
				} catch (Exception ignored) {
				}
				// 按 status 分发结果
				if (status == 1) {
					// Example: status 1 calls onSuccess and -1 calls onPaying, while -2 and every
					// other value call onFail.
					listener.onSuccess(order);
				} else if (status == -1) {
					listener.onPaying(order);
				} else if (status == -2) {
					listener.onFail(order);
				} else {
					listener.onFail(order);
				}
			} else {
				listener.onPaying(order);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFail(order);
		}
	}

}
