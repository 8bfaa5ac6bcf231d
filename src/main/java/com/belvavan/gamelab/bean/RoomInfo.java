/*
 * Describes a room as listed or fetched: its id, name, owner, capacity, creation time and
 * available count, plus flags for password and coins. It also holds a RoomState code from the
 * constants below and a nested RoomSetting.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomInfo implements Serializable {

    /**
     * Zero means inactive, which is also the default Gson leaves when RoomState is missing.
     */
    public static final int ROOM_STATE_INACTIVE = 0;
    public static final int ROOM_STATE_WAITING = 1;
    public static final int ROOM_STATE_INGAME = 2;
    public static final int ROOM_STATE_FULL = 3;

    @SerializedName("RoomId")
    public String RoomId;

    @SerializedName("RoomName")
    public String RoomName;

    @SerializedName("AppKey")
    public String AppKey;

    @SerializedName("CountryCode")
    public String CountryCode;

    /**
     * Only flags that a password exists; no password value is held in this record.
     */
    @SerializedName("IsPassword")
    public boolean IsPassword;

    @SerializedName("MaxUser")
    public int MaxUser;

    @SerializedName("RoomOwner")
    public String RoomOwner;

    @SerializedName("CreateTime")
    public int CreateTime;

    @SerializedName("IsCoins")
    public boolean IsCoins;

    @SerializedName("RoomState")
    public int RoomState;

    @SerializedName("Available")
    public int Available;

    @SerializedName("RoomSetting")
    public RoomSetting RoomSetting;

    @SerializedName("OwnerName")
    public String OwnerName;

    @SerializedName("OwnerIcon")
    public String OwnerIcon;
}
