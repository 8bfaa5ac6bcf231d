/*
 * Requests the details of one room, identified by RoomId.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetRoomInfoReq extends HttpRequest {

	@SerializedName("RoomId")
	public String RoomId;

}
