/*
 * Requests application info, adding token and sdkkey strings to the inherited fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetAppInfoReq extends HttpRequest {

	@SerializedName("token")
	public String token;

	@SerializedName("sdkkey")
	public String sdkkey;

}
