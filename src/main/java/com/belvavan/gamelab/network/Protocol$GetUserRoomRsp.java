/*
 * Returns a single RoomId string beside the error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetUserRoomRsp extends HttpResponse {

	@SerializedName("RoomId")
	public String RoomId;

}
