/*
 * Holds the url string returned for an uploaded file, read from the url key.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class UploadFileRsp extends BaseResponse {

    @SerializedName("url")
    public String url;
}
