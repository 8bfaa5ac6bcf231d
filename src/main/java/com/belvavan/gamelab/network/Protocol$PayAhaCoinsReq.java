/*
 * Requests a coin payment for the room named by RoomId.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$PayAhaCoinsReq extends HttpRequest {

	@SerializedName("RoomId")
	public String RoomId;

}
