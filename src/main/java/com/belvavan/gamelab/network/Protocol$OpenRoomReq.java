/*
 * Opens a room, with all of its settings carried as one string under the key RoomSetting_.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$OpenRoomReq extends HttpRequest {

	@SerializedName("RoomSetting_")
	public String RoomSetting_;

}
