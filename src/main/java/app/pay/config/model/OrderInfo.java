/*
 * Order details the client reports, mapped by Gson to the JSON names in the SerializedName
 * annotations. The mccmncs array holds MccMnc pairs, and each pair joins a country code with a
 * network code.
 */
package app.pay.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端上报的订单信息
 */
public class OrderInfo {

    @SerializedName("orderNum")
    public String orderNum;

    @SerializedName("amount")
    public double amount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("mccmncs")
    public MccMnc[] mccmncs;

    @SerializedName("memo")
    public String memo;

    @SerializedName("apiKey")
    public String apiKey;

    @SerializedName("appName")
    public String appName;

    @SerializedName("cpId")
    public String cpId;

    @SerializedName("apId")
    public String apId;

    @SerializedName("seq")
    public int seq;

    /**
     * A plain pair of strings with no checks, so either value may be null.
     */
    public static class MccMnc{

        @SerializedName("mcc")
        public String mcc;

        @SerializedName("mnc")
        public String mnc;

        public MccMnc(String mcc, String mnc){
            this.mcc = mcc;
            this.mnc = mnc;
        }
    }
}
