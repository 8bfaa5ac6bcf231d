/*
 * Base for the request classes here, each of which inherits its AccessToken and AppKey fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpRequest implements Serializable {
	
	@SerializedName("AccessToken")
	public String AccessToken;

	@SerializedName("AppKey")
	public String AppKey;

}
