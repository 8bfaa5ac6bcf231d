/*
 * Groups search results. data is a list of FriendSearchGroup, and each group pairs a list of
 * PersonInfo, read from the key list, with one isFriend flag for the whole group.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFriendsRsp extends BaseResponse {

    @SerializedName("data")
    public List<FriendSearchGroup> data;


    public static class FriendSearchGroup {

        @SerializedName("list")
        public List<com.transsion.belvavan.paysdk.account.bean.PersonInfo> persons;
        @SerializedName("isFriend")
        public boolean isFriend;
    }
}
