/*
 * Returns one RoomInfo record under the key RoomInfo, beside the error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.RoomInfo;

public class Protocol$GetRoomInfoRsp extends HttpResponse {

	@SerializedName("RoomInfo")
	public RoomInfo RoomInfo;

}
