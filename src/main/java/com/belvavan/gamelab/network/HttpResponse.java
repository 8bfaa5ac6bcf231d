/*
 * Base for the response classes here, each of which inherits its ErrorCode and ErrorMsg fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpResponse implements Serializable {
	
	@SerializedName("ErrorCode")
	public int ErrorCode;
	
	@SerializedName("ErrorMsg")
	public String ErrorMsg;
}
