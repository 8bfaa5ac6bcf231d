/*
 * Aggregates a room's full state: its current round, its info record, app details, and its members
 * in RoomMates.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Room implements Serializable {

    @SerializedName("Round")
    public Round Round;

    @SerializedName("AppKey")
    public String AppKey;

    @SerializedName("RoomInfo")
    public RoomInfo RoomInfo;

    /**
     * Members are keyed by string rather than listed, so each key maps to at most one mate.
     */
    @SerializedName("RoomMates")
    public Map<String, RoomMate> RoomMates;

    @SerializedName("AppIcon")
    public String AppIcon;

    @SerializedName("AppNo")
    public String AppNo;

    @SerializedName("AppName")
    public String AppName;

}
