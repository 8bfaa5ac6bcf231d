/*
 * Returns a page of Order records together with Size, Offset and Number ints, beside the inherited
 * error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.Order;

import java.util.List;

public class Protocol$GetOrdersRsp extends HttpResponse {

	@SerializedName("Orders")
	public List<Order> Orders;

	@SerializedName("Size")
	public int Size;

	@SerializedName("Offset")
	public int Offset;

	@SerializedName("Number")
	public int Number;

}
