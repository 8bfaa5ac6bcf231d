/*
 * Represents one selectable area entry with a title, a code and a first letter, so it can sit in a
 * pinyin index and be sent through a Parcel. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.cloud.tmc.login.bean

import android.os.Parcel
import android.os.Parcelable
import app.index.PinyinIndexable

data class SelectCodeBean(val areaTitle: String?, val code: String?, val firstLetter: String?) :
    PinyinIndexable(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Falls back to an empty string so the index target is never null.
     */
    override fun getTarget(): String {
        return firstLetter ?: ""
    }

    override fun isShowSuspension(): Boolean {
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaTitle)
        parcel.writeString(code)
        parcel.writeString(firstLetter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectCodeBean> {
        override fun createFromParcel(parcel: Parcel): SelectCodeBean {
            return SelectCodeBean(parcel)
        }

        override fun newArray(size: Int): Array<SelectCodeBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun getValue(): String {
        // Null fields print as the text null, so title A with code 254 gives A+254.
        return "$areaTitle+$code"
    }
}
