/*
 * Carries one chat message as strings for sender, time, body, display name and icon, using
 * capitalized JSON keys.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    @SerializedName("From")
    public String From;

    @SerializedName("Time")
    public String Time;

    @SerializedName("Data")
    public String Data;

    @SerializedName("Icon")
    public String Icon;

    @SerializedName("Name")
    public String Name;

    /**
     * The parameter order puts name before icon, which differs from the field order.
     */
    public ChatMessage(String mFrom, String mTime, String mData, String mName, String mIcon) {
        this.From = mFrom;
        this.Time = mTime;
        this.Data = mData;
        this.Name = mName;
        this.Icon = mIcon;
    }
}
