/*
 * Represents a pushed update whose Type, one of nine codes from 1 to 9, says how to read the Data
 * string. The nested Alert and Notification classes each wrap a single Data string.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Update implements Serializable {

    public static final int UPDATE_ROOMINFO = 1;
    public static final int UPDATE_ALERT = 2;
    public static final int UPDATE_NOTIFICATION = 3;
    public static final int UPDATE_KICKOUT = 4;
    public static final int UPDATE_ROOMFULL = 5;
    public static final int UPDATE_INVALIDPASSWORD = 6;
    public static final int UPDATE_ROOMCLOSE = 7;
    public static final int UPDATE_ROOMUNAVAILABLE = 8;
    public static final int UPDATE_APPDISCONNECT = 9;

    /**
     * Zero matches none of the constants above, so a missing Type parses to an unnamed code.
     */
    @SerializedName("Type")
    public int Type;

    @SerializedName("Data")
    public String Data;

    public static class Alert implements Serializable {

        @SerializedName("Data")
        public String Data;

    }

    public static class Notification implements Serializable {

        @SerializedName("Data")
        public String Data;

    }


}
