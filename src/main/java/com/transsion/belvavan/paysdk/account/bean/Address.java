/*
 * Holds one postal address record of plain strings, serialized by Gson under the same key names
 * and Java-serializable as a whole.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {
    @SerializedName("name") public String name;
    @SerializedName("phone") public String phone;
    @SerializedName("address") public String address;
    @SerializedName("postal") public String postal;
    @SerializedName("city") public String city;
    @SerializedName("state") public String state;
    @SerializedName("country") public String country;
    @SerializedName("countryCode") public String countryCode;
    /**
     * Any field absent from the JSON stays null.
     */
    @SerializedName("addressId") public String addressId;
}
