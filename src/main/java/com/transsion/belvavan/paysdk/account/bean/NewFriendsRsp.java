/*
 * Carries a list of friend entries read from the JSON key list into the field data. Each NewFriend
 * holds an id, nickname and remark name, a picture, a greeting text and an integer state.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewFriendsRsp extends BaseResponse {
    /**
     * A missing key leaves this null rather than an empty list.
     */
    @SerializedName("list")
    public List<NewFriend> data;

    public static class NewFriend {

        @SerializedName("id")
        public int id;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPicture")
        public String headPicture;
        @SerializedName("hiMessage")
        public String hiMessage;
        @SerializedName("state")
        public int state;

        @SerializedName("remarkName")
        public String remarkName;

    }
}
