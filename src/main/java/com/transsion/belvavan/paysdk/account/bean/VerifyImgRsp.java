/*
 * Carries image-verification data: an origin image string, a request id, and offsets read from the
 * JSON keys x and y into offsetX and offsetY, each 0 when absent.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyImgRsp extends BaseResponse {

    @SerializedName("data")
    public VerifyImgData data;

    public static class VerifyImgData {
        @SerializedName("originImage")
        public String originImage;

        @SerializedName("requestId")
        public String requestId;

        @SerializedName("x")
        public int offsetX;

        @SerializedName("y")
        public int offsetY;

    }
}
