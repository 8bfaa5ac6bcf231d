/*
 * Looks up the paid order for one round, identified by RoundId.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

public class Protocol$GetPaidOrderReq extends HttpRequest {

	@SerializedName("RoundId")
	public String RoundId;

}
