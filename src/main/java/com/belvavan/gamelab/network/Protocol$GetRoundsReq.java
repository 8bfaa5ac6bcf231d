/*
 * Requests one page of player rounds using a Size and an Offset.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetRoundsReq extends HttpRequest {

	@SerializedName("Size")
	public int Size;

	@SerializedName("Offset")
	public int Offset;

}
