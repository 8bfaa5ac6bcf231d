/*
 * Holds a lng/lat pair, an address and an update time. The numeric fields are primitives, so a
 * missing key reads as 0, and a position of 0,0 looks the same as a missing one.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLocation implements Serializable {

    @SerializedName("lng")
    public double lng;
    @SerializedName("lat")
    public double lat;
    @SerializedName("address")
    public String address;
    @SerializedName("updateTime")
    public long updateTime;
}
