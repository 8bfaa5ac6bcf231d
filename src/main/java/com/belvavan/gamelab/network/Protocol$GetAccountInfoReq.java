/*
 * Requests account info. Its lowercase accessToken key sits beside the inherited AccessToken key.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetAccountInfoReq extends HttpRequest {

	@SerializedName("accessToken")
	public String accessToken;

}
