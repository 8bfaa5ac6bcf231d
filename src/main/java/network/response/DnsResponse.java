/*
 * Gson model of the DoH JSON reply: Status (0 means no error), the Answer list, and for each
 * record its name, numeric type, TTL and data text.
 */
package network.response;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 *  dns-google response
 */

public class DnsResponse {
	@SerializedName("Status")
	public int status;

	@SerializedName("Answer")
	public ArrayList<DnsAnswer> answers;

	public static class DnsAnswer {
		@SerializedName("name")
		public String name;

		@SerializedName("type")
		public int type;

		@SerializedName("TTL")
		public int ttl;

		@SerializedName("data")
		public String data;
	}

}
