package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Privacy settings of the account: who sees the phone number (2 friends, 3 everyone) and the
 * location (1 nobody, 2 friends, 3 everyone).
 */
public class AccountSetting implements Serializable {
    /**
     * Serializable, so the settings can be put in an Intent extra or a Bundle as they are.
     */
    @SerializedName("phoneVisible") public int phoneVisible;
    @SerializedName("locationVisible") public int locationVisible;
}
