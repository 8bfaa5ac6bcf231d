/*
 * Returns the PaymentState, a transaction id and state, beside the error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.PaymentState;

public class Protocol$PayAhaCoinsRsp extends HttpResponse {

	@SerializedName("PaymentState")
	public PaymentState PaymentState;

}
