/*
 * Room entity that caches one app's JSON, keyed by its id string. Application stores App JSON here
 * keyed by sdkkey.
 */
package com.transsion.belvavan.paysdk.account.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class AppWrapper implements Serializable {
    /**
     * Must not be null, as it is the primary key.
     */
    @NonNull @PrimaryKey @SerializedName("appId") public String appId;
    @ColumnInfo(name = "appData") @SerializedName("appData") public String appData;
}
