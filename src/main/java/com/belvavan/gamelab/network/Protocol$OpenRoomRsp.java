/*
 * Returns the RoomInfo record of the opened room, beside the error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.RoomInfo;

public class Protocol$OpenRoomRsp extends HttpResponse {

	@SerializedName("RoomInfo")
	public RoomInfo RoomInfo;

}
