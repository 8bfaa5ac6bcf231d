/*
 * Carries an auth code with its authType, tpType, txnId and businessType between Android
 * components as a Parcelable. The Parcel constructor reads the five strings back in exactly the
 * order writeToParcel writes them.
 */
package com.transsion.pay.paysdk.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthCodeLoginBean implements Parcelable {
    public static final String BUS_TYPE_MAIN = "1";
    public static final String BUS_TYPE_LOGIN = "2";
    public static final String BUS_TYPE_PAY = "3";
    public static final String AHA_AUTH_CODE = "AHA_AUTH_CODE";
    public String authcode;
    /**
     * authType starts as "1" only for beans made with the no-argument constructor; the Parcel
     * constructor replaces it with whatever was written, including null.
     */
    public String authType = "1";
    public String tpType;
    public String txnId;
    public String businessType;

    public AuthCodeLoginBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is fixed and must match the Parcel constructor one for one, so a new
        // field has to go in at the same position in both places.
        dest.writeString(this.authcode);
        dest.writeString(this.authType);
        dest.writeString(this.tpType);
        dest.writeString(this.txnId);
        dest.writeString(this.businessType);
    }

    public AuthCodeLoginBean(Parcel in) {
        this.authcode = in.readString();
        this.authType = in.readString();
        this.tpType = in.readString();
        this.txnId = in.readString();
        this.businessType = in.readString();
    }

    public static final Creator<AuthCodeLoginBean> CREATOR = new Creator<AuthCodeLoginBean>() {
        @Override
        public AuthCodeLoginBean createFromParcel(Parcel source) {
            return new AuthCodeLoginBean(source);
        }

        @Override
        public AuthCodeLoginBean[] newArray(int size) {
            return new AuthCodeLoginBean[size];
        }
    };
}
