/*
 * Holds one round's id, app, room and winner, plus its init, start and end times as ints. Any time
 * absent from the JSON parses as 0.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Round implements Serializable {

    @SerializedName("RoundId")
    public String RoundId;

    @SerializedName("AppKey")
    public String AppKey;

    @SerializedName("RoomId")
    public String RoomId;

    @SerializedName("InitTime")
    public int InitTime;

    @SerializedName("StartTime")
    public int StartTime;

    @SerializedName("EndTime")
    public int EndTime;

    @SerializedName("RoundWinner")
    public String RoundWinner;

}
