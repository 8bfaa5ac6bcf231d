/*
 * Carries one string read from the JSON data key, on top of the fields inherited from
 * BaseResponse.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class OauthRsp extends BaseResponse {

    @SerializedName("data")
    public String data;
}
