/*
 * Returns the Application record under the lowercase key data.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.Application;

public class Protocol$GetAppInfoRsp extends HttpResponse {

	@SerializedName("data")
	public Application data;
}
