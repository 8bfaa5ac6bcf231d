/*
 * Holds the server's response envelope: a response code and message as strings, plus the list of
 * Bundle records it carries.
 */
package com.belvavan.react.management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BundleRes implements Serializable {
    @SerializedName("responseCode")
    public String code;
    @SerializedName("responseMessage")
    public String message;
    @SerializedName("data")
    public List<Bundle> data;

}
