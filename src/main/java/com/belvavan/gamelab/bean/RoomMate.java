/*
 * Holds one room member's identity, display name and icon. It has three flags for started, paid
 * and online, each of which is false when absent from the JSON.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomMate implements Serializable {

    @SerializedName("CustomerNo")
    public String CustomerNo;

    @SerializedName("OpenId")
    public String OpenId;

    @SerializedName("NickName")
    public String NickName;

    @SerializedName("IconUrl")
    public String IconUrl;

    @SerializedName("IsStart")
    public boolean IsStart;

    @SerializedName("IsPaid")
    public boolean IsPaid;

    @SerializedName("IsOnline")
    public boolean IsOnline;

}
