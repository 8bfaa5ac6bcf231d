/*
 * Holds one order record as returned by the order list and paid-order lookups. Amounts and codes
 * are kept as strings, and RoundId links the order to a round.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {

    @SerializedName("OrderId")
    public String OrderId;

    @SerializedName("TxnType")
    public String TxnType;

    @SerializedName("TxnId")
    public String TxnId;

    @SerializedName("TxnState")
    public String TxnState;

    @SerializedName("CurrencyCode")
    public String CurrencyCode;

    @SerializedName("Amount")
    public String Amount;

    @SerializedName("CountryCode")
    public String CountryCode;

    /**
     * This is a 32-bit int, so the JSON number must fit that range for Gson to parse it.
     */
    @SerializedName("OrderTime")
    public int OrderTime;

    @SerializedName("AppKey")
    public String AppKey;

    @SerializedName("RoundId")
    public String RoundId;

    @SerializedName("OpenId")
    public String OpenId;

}
