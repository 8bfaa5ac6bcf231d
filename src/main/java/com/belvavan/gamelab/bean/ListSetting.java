/*
 * Describes one configurable setting with a key, title, hint and current value. Type holds one of
 * the edit, password or list constants below. For list settings, Entries holds the available
 * choices.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListSetting implements Serializable {

    public static final int SETTING_EDIT = 1;
    public static final int SETTING_PASSWORD = 2;
    public static final int SETTING_LIST = 3;

    @SerializedName("Key")
    public String Key;

    @SerializedName("Title")
    public String Title;

    @SerializedName("Hint")
    public String Hint;

    @SerializedName("Value")
    public String Value;

    @SerializedName("Type")
    public int Type;

    @SerializedName("Entries")
    public List<ListEntry> Entries;

    /**
     * One choice in a list setting, holding separate EntryValue and EntryName strings alongside
     * its own Key.
     */
    public static class ListEntry implements Serializable {

        @SerializedName("Key")
        public String Key;

        @SerializedName("EntryValue")
        public String EntryValue;

        @SerializedName("EntryName")
        public String EntryName;

    }

}
