/*
 * Stores a geographic point as double latitude and longitude, together with an address string and
 * a long update time.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLocation implements Serializable {

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("address")
    public String address;

    @SerializedName("updateTime")
    public long updateTime;
}
