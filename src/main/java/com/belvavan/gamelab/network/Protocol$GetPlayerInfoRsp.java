/*
 * Returns PlayerInfo under the JSON key Data, although the Java field is the lowercase data.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.PlayerInfo;

public class Protocol$GetPlayerInfoRsp extends HttpResponse {

	@SerializedName("Data")
	public PlayerInfo data;

}
