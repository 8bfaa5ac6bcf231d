/*
 * Requests the app configuration, adding a Language string to the inherited fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetAppConfigReq extends HttpRequest {

	@SerializedName("Language")
	public String Language;

}
