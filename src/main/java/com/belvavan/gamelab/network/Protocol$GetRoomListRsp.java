/*
 * Returns a page of RoomInfo records under the JSON key List, together with a Number int.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.RoomInfo;

import java.util.List;

public class Protocol$GetRoomListRsp extends HttpResponse {

	@SerializedName("List")
	public List<RoomInfo> List;

	@SerializedName("Number")
	public int Number;

}
