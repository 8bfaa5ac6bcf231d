/*
 * Gson model of a generic response envelope; the JSON "data" field maps to payload, typed as
 * String.
 */
package network.response;

import com.google.gson.annotations.SerializedName;

public class ApiEnvelope {
	/**
	 * 网络请求响应数据
	 * 包含响应码、响应消息和数据负载
	 */
	@SerializedName("responseCode")
	public String responseCode;

	@SerializedName("responseMessage")
	public String responseMessage;

	@SerializedName("data")
	public String payload;

}
