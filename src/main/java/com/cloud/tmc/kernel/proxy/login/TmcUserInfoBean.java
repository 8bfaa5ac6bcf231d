/*
 * Parcelable, saved-state user profile record holding an OAuth profile id, nickname, avatar and
 * two flags for selected and recently used. writeToParcel and the Parcel constructor must stay in
 * lockstep: three strings in fixed order, then each boolean as one byte. CREATOR rebuilds
 * instances through that constructor.
 */
package com.cloud.tmc.kernel.proxy.login;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;

public final class TmcUserInfoBean extends SavedStateBase implements Parcelable {
    /**
     * Android locates this field by the name CREATOR to unparcel the class, so it must stay
     * public, static and final.
     */
    public static final UserInfoCreator CREATOR = new UserInfoCreator();

    // user info id
    private String oauthProfileId;
    // user nickname
    private String nickname;
    // user Avatar
    private String avatar;
    // user is Select
    private boolean isSelect;
    // user is Recently Used
    private boolean isRecentlyUsed;

    public TmcUserInfoBean() {
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOauthProfileId() {
        return this.oauthProfileId;
    }

    public final boolean isRecentlyUsed() {
        return this.isRecentlyUsed;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOauthProfileId(String oauthProfileId) {
        this.oauthProfileId = oauthProfileId;
    }

    public final void setRecentlyUsed(boolean isRecentlyUsed) {
        this.isRecentlyUsed = isRecentlyUsed;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags) {
        parcel.writeString( this.oauthProfileId);
        parcel.writeString( this.nickname);
        parcel.writeString( this.avatar);
        // Each boolean takes one byte, 1 for true and 0 for false; the read side compares against
        // zero, so true writes 1 and reads back as true.
        parcel.writeByte((byte)(this.isSelect ? 1 : 0));
        parcel.writeByte((byte)(this.isRecentlyUsed ? 1 : 0));
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads would put,
     * for example, the nickname into oauthProfileId.
     */
    public TmcUserInfoBean(Parcel parcel) {
        super();
        this.oauthProfileId = parcel.readString();
        this.nickname = parcel.readString();
        this.avatar = parcel.readString();
        byte selectByte = parcel.readByte();
        boolean recentlyUsed = false;
        byte zero = 0;
        this.isSelect = selectByte != zero;
        // Any non-zero byte counts as true, so a byte of 1 sets isRecentlyUsed while 0 keeps the
        // default false.
        if (parcel.readByte() != zero) {
            recentlyUsed = true;
        }

        this.isRecentlyUsed = recentlyUsed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    public static final class UserInfoCreator implements Parcelable.Creator<TmcUserInfoBean> {

        @Override
        public TmcUserInfoBean createFromParcel(Parcel parcel) {
            return new TmcUserInfoBean(parcel);
        }


        @Override
        public TmcUserInfoBean[] newArray(int size) {
            // The new array has every slot null until the caller fills it.
            return new TmcUserInfoBean[size];
        }
    }

}
