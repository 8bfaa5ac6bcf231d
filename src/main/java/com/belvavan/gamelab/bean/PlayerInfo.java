/*
 * Pairs a player's customer number with an open id, as returned by the player-info response.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

    @SerializedName("customerNo")
    public String customerNo;

    @SerializedName("openId")
    public String openId;
}
