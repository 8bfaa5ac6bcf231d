/*
 * Holds a top-up result as read by Gson, and passes it between Android components as a Parcelable.
 * writeToParcel writes the inherited responseCode and responseMessage and then the seven fields
 * declared here. The Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TopUpRsp extends BaseResponse implements Parcelable {
    @SerializedName("status")
    public String status;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("txnId")
    public String txnId;
    @SerializedName("result")
    public String result;

    /**
     * Must match writeToParcel field for field, because strings carry no names in a Parcel and a
     * mismatch silently moves values. For example, swapping the orderId and code reads would put
     * the order id into code.
     */
    public TopUpRsp(Parcel in) {
        responseCode = in.readString();
        responseMessage = in.readString();
        status = in.readString();
        orderId = in.readString();
        code = in.readString();
        message = in.readString();
        webUrl = in.readString();
        txnId = in.readString();
        result = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<TopUpRsp> CREATOR = new Creator<TopUpRsp>() {
        @Override
        public TopUpRsp createFromParcel(Parcel in) {
            return new TopUpRsp(in);
        }

        @Override
        public TopUpRsp[] newArray(int size) {
            return new TopUpRsp[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(responseMessage);
        dest.writeString(status);
        dest.writeString(orderId);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(webUrl);
        dest.writeString(txnId);
        dest.writeString(result);
    }
}
