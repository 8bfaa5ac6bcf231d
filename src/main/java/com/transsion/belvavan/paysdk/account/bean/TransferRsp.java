/*
 * Holds a transfer result as read by Gson, and passes it between Android components as a
 * Parcelable. writeToParcel writes status, extraOutput, walletId and result. The Parcel
 * constructor, reached through CREATOR, reads the same four in the same order.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransferRsp extends BaseResponse implements Parcelable {

    @SerializedName("status")
    public String status;
    @SerializedName("extraOutput")
    public String extraOutput;
    @SerializedName("walletId")
    public String walletId;
    @SerializedName("result")
    public String result;

    /**
     * Must read in the order writeToParcel writes. Reading result before walletId, for example,
     * would swap their values without any error.
     */
    public TransferRsp(Parcel in) {
        status = in.readString();
        extraOutput = in.readString();
        walletId = in.readString();
        result = in.readString();
    }

    public static final Creator<TransferRsp> CREATOR = new Creator<TransferRsp>() {
        @Override
        public TransferRsp createFromParcel(Parcel in) {
            return new TransferRsp(in);
        }

        @Override
        public TransferRsp[] newArray(int size) {
            return new TransferRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(extraOutput);
        dest.writeString(walletId);
        dest.writeString(result);
    }
}
