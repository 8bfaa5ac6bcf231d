/*
 * Wraps a string-to-string map of room options. getSetting returns null for any key that is not
 * present, such as SETTING_COINS when coins were never set.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RoomSetting implements Serializable {

    public static final String SETTING_COINS = "coins";

    @SerializedName("RoomSetting")
    public Map<String, String> RoomSetting = new HashMap<>();

    public String getSetting(String key) {
        return RoomSetting.get(key);
    }
}
