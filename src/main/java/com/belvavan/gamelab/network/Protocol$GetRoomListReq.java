/*
 * Requests a page of rooms by PageNo and PageSize, with Name and MaxPlayer as further criteria.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetRoomListReq extends HttpRequest {

	@SerializedName("PageNo")
	public int PageNo;

	@SerializedName("PageSize")
	public int PageSize;

	@SerializedName("Name")
	public String Name;

	@SerializedName("MaxPlayer")
	public int MaxPlayer;

}
