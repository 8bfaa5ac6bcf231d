/*
 * Describes one person as listed in a SearchFriendsRsp group: customer number, phones, names,
 * picture, distance text, a friend flag and a UserLocation. UserLocation is also Serializable, so
 * a whole instance can be serialized.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonInfo implements Serializable {

    @SerializedName("customerNo")
    public String customerNo;
    @SerializedName("phone")
    public String phone;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("location")
    public com.transsion.belvavan.paysdk.account.bean.UserLocation location;
    @SerializedName("isFriend")
    public boolean isFriend;
    @SerializedName("validPhone")
    public String validPhone;
    @SerializedName("distance")
    public String distance;
    @SerializedName("headPicture")
    public String headPicture;

    @SerializedName("remarkName")
    public String remarkName;
}
