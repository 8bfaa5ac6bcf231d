/*
 * Gift card template: display name, logo, background, amount, currency, expiry, font colour,
 * description and merchant.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCardTemplate implements Serializable {
    @SerializedName("id")          public String id;
    @SerializedName("name")        public String name;
    @SerializedName("cardlogo")    public String cardlogo;
    /**
     * The amount and expiry are kept as strings, so callers parse them as needed.
     */
    @SerializedName("amount")      public String amount;
    @SerializedName("currency")    public String currency;
    @SerializedName("expire")      public String expire;
    @SerializedName("cardbg")      public String cardbg;
    /**
     * The only numeric field. It is 0 when absent from the JSON.
     */
    @SerializedName("fontcolor")   public int    fontcolor;
    @SerializedName("description") public String description;
    @SerializedName("merchant")    public String merchant;
}
