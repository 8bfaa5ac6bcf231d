/*
 * Holds the result of a payment request as read by Gson, and lets it travel between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, including responseCode
 * and responseMessage inherited from BaseResponse.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentRsp extends BaseResponse implements Parcelable {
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

    @SerializedName("infoSubjectId")
    public Integer infoSubjectId;

    @SerializedName("authType")
    public String authType;

    @SerializedName("rnUrl")
    public String rnUrl;

    @SerializedName("bindToken")
    public String bindToken;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so adding, removing or reordering a field on only one side shifts every later value. For
     * example, a new string written after authType would be read into responseCode.
     */
    public PaymentRsp(Parcel in) {
        authType = in.readString();
        responseCode = in.readString();
        responseMessage = in.readString();
        status = in.readString();
        orderId = in.readString();
        code = in.readString();
        message = in.readString();
        webUrl = in.readString();
        txnId = in.readString();
        result = in.readString();
        // Paired with writeValue. The cast is needed because readValue returns Object.
        infoSubjectId = (Integer) in.readValue(Integer.class.getClassLoader());
        rnUrl = in.readString();
        bindToken = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR when unmarshalling, so it must stay public,
     * static and keep that name.
     */
    public static final Creator<PaymentRsp> CREATOR = new Creator<PaymentRsp>() {
        @Override
        public PaymentRsp createFromParcel(Parcel in) {
            return new PaymentRsp(in);
        }

        @Override
        public PaymentRsp[] newArray(int size) {
            return new PaymentRsp[size];
        }
    };

    /**
     * 0 means the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are parcelled; infoSubjectId is written as a value so that null survives
        // a round trip through a Parcel.
        dest.writeString(authType);
        dest.writeString(responseCode);
        dest.writeString(responseMessage);
        dest.writeString(status);
        dest.writeString(orderId);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(webUrl);
        dest.writeString(txnId);
        dest.writeString(result);
        dest.writeValue(infoSubjectId);
        dest.writeString(rnUrl);
        dest.writeString(bindToken);
    }
}
