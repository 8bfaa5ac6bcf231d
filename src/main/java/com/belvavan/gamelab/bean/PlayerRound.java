/*
 * Records one player's part in a round: the round, the app, an int game time and a GameState code
 * taken from the constants below.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerRound implements Serializable {

    /**
     * Zero is the not-started state, which is also the value Gson leaves when GameState is missing
     * from the JSON.
     */
    public static final int GAMESTATE_NOTSTART = 0;
    public static final int GAMESTATE_UNDECIDED = 1;
    public static final int GAMESTATE_WIN = 2;
    public static final int GAMESTATE_LOSE = 3;
    public static final int GAMESTATE_DRAW = 4;

    @SerializedName("RoundId")
    public String RoundId;

    @SerializedName("GameState")
    public int GameState;

    @SerializedName("OpenId")
    public String OpenId;

    @SerializedName("AppKey")
    public String AppKey;

    @SerializedName("GameTime")
    public int GameTime;

}
