/*
 * Gson model of a DNS-over-HTTPS JSON reply: the numeric status plus a list of answer records,
 * each holding name, record type, TTL and data text.
 */
package app.net.dns;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * GooGle DNS查询返回
 */
public class DnsResponse {
    @SerializedName("Status")

    public int status;//google 返回的code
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
