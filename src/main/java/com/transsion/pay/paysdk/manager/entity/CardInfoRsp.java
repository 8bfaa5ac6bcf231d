/*
 * Response model whose data field is a list of coupon activities, each holding an activityId, a
 * referCode and a couponType string; the remaining response fields come from BaseConfig.
 */
package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.annotations.SerializedName;
import network.response.BaseConfig;

import java.io.Serializable;
import java.util.List;

public class CardInfoRsp extends BaseConfig implements Serializable {
    @SerializedName("data")
    public List<CouponActivityDto> data;


    public static class CouponActivityDto {
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("referCode")
        public String referCode;
        @SerializedName("couponType")
        public String couponType;
    }

}
