/*
 * Gift card record linking sender, recipient, date and status to a template describing its value
 * and look.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCard implements Serializable {
    @SerializedName("token")    public String           token;
    @SerializedName("from")     public String           from;
    @SerializedName("to")       public String           to;
    @SerializedName("date")     public String           date;
    /**
     * An absent status stays 0, which equals STATUS_USED. STATUS_INVALID is the only negative
     * value.
     */
    @SerializedName("status")   public int              status;
    @SerializedName("template") public GiftCardTemplate template;

    public static final int STATUS_USED = 0;
    public static final int STATUS_VALID = 1;
    public static final int STATUS_AVAILABLE = 2;
    public static final int STATUS_INVALID = -1;
}
