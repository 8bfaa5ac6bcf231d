/*
 * Returns a single Order record under the key Order, with the error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.Order;

public class Protocol$GetPaidOrderRsp extends HttpResponse {

	@SerializedName("Order")
	public Order Order;

}
