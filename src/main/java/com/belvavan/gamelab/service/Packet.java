/*
 * Holds one data packet; each field maps to a capitalized JSON key through Gson's SerializedName,
 * and the class also supports Java serialization.
 */
package com.belvavan.gamelab.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 数据包
 */
public class Packet implements Serializable {
    @SerializedName("AppKey")
    public String AppKey;
    @SerializedName("RoomId")
    public String RoomId;
    @SerializedName("From")
    public String From;
    @SerializedName("OpenId")
    public String[] OpenId;
    @SerializedName("Schema")
    public String Schema;
    @SerializedName("Data")
    public String Data;
    @SerializedName("Binary")
    public byte[] Binary;
    @SerializedName("Time")
    public long Time;
}
