/*
 * Returns the account record under the key accountInfo, alongside the inherited error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.AccountInfo;

public class Protocol$GetAccountInfoRsp extends HttpResponse {

	@SerializedName("accountInfo")
	public AccountInfo accountInfo;

}
