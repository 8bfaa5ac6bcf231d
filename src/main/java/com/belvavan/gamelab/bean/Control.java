/*
 * Describes a control message for the room named by RoomId. Its Type selects an action from the
 * constants below, and Data carries a string payload.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Control implements Serializable {

    public static final int CONTROL_ENTER_ROOM = 1;
    public static final int CONTROL_LEAVE_ROOM = 2;
    public static final int CONTROL_START_APP = 3;
    public static final int CONTROL_PAY_APP = 4;
    /**
     * The codes are not contiguous, since 5 and 6 have no constant here.
     */
    public static final int CONTROL_KICK_OUT = 7;

    @SerializedName("RoomId")
    public String RoomId;

    @SerializedName("AccessToken")
    public String AccessToken;

    @SerializedName("Type")
    public int Type;

    @SerializedName("AppKey")
    public String AppKey;

    @SerializedName("Data")
    public String Data;

}
