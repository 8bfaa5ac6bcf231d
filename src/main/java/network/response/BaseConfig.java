/*
 * Gson base model for responses carrying code and message; ReasonResponse extends it.
 */
package network.response;

import com.google.gson.annotations.SerializedName;

public class BaseConfig {
	@SerializedName("code")
	public String code;
	
	@SerializedName("message")
	public String message;
}
