/*
 * Holds an account record that Gson fills from JSON, with each field bound to its SerializedName
 * key. The class is Serializable, so the whole object can be passed between components.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    @SerializedName("rechargeAmount")
    public String rechargeAmount;

    @SerializedName("level")
    public int level;

    @SerializedName("headPicture")
    public String headPicture;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("gender")
    public int gender;

    @SerializedName("birthday")
    public long birthday;

    @SerializedName("customerNo")
    public String customerNo;

    @SerializedName("areaCode")
    public int areaCode;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("needPwd")
    public  boolean needPwd;

    @SerializedName("accessToken")
    public String accessToken;

    /**
     * This is a boxed Boolean, unlike needPwd, so it stays null when the key is absent instead of
     * defaulting to false.
     */
    @SerializedName("isVerify")
    public Boolean isVerify;

}
