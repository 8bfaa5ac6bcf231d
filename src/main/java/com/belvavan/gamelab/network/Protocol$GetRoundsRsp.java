/*
 * Returns PlayerRound records under Rounds with Size, Offset and Number ints, in the same shape as
 * the orders response.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.PlayerRound;

import java.util.List;

public class Protocol$GetRoundsRsp extends HttpResponse {

	@SerializedName("Rounds")
	public List<PlayerRound> Rounds;

	@SerializedName("Size")
	public int Size;

	@SerializedName("Offset")
	public int Offset;

	@SerializedName("Number")
	public int Number;

}
