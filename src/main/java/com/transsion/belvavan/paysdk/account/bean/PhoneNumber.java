/*
 * Holds one phone number with its name, country and area codes, and a valid flag. The flag is a
 * primitive, so it reads false when the JSON omits it.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneNumber implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("areaCode")
    public String areaCode;

    @SerializedName("phone")
    public String phone;

    @SerializedName("valid")
    public boolean valid;
}
