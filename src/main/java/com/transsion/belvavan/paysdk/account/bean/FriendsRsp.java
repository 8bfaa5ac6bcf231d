/*
 * List of friend entries read from JSON.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendsRsp extends BaseResponse {
    /**
     * Mapped from the JSON key "list" despite the Java name data.
     */
    @SerializedName("list") public List<PersonInfo> data;
}
