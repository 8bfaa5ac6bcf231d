/*
 * Describes the login response: Gson fills accountInfo from the accountInfo JSON object, and
 * AccountInfo2 holds the account's access token, identifiers and profile data. Both classes are
 * Serializable, so the whole response can go through Java serialization.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRsp extends BaseResponse  implements Serializable {
    @SerializedName("accountInfo")
    public AccountInfo2 accountInfo;

    public static class AccountInfo2 implements Serializable {

        @SerializedName("phone")
        public String phone;

        @SerializedName("accessToken")
        public String accessToken;
        @SerializedName("customerNo")
        public String customerNo;

        /**
         * The primitive fields (needPwd, gender, birthday, level, areaCode) default to false or 0
         * when their key is absent, so a missing value looks like a real false or 0. isVerify is
         * boxed and stays null instead.
         */
        @SerializedName("needPwd")
        public boolean needPwd;

        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPicture")
        public String headPicture;
        @SerializedName("email")
        public String email;

        @SerializedName("gender")
        public int gender;

        @SerializedName("birthday")
        public long birthday;
        @SerializedName("rechargeAmount")
        public String rechargeAmount;
        @SerializedName("isVerify")
        public Boolean isVerify;
        @SerializedName("level")
        public int level;
        /**
         * Read as an int, unlike the String areaCode in other beans here. A non-numeric value
         * makes Gson throw, and leading zeros are lost.
         */
        @SerializedName("areaCode")
        public int areaCode;
    }
}
