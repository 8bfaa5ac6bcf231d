/*
 * Models a push message made of an optional notification block, with title, body and image, plus a
 * string-to-string data map.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FcmMessage implements Serializable {

    @SerializedName("notification")
    public Notification notification;

    /**
     * The map starts empty so callers can add entries without a null check.
     */
    @SerializedName("data")
    public Map<String, String> data = new HashMap<>();

    public static class Notification implements Serializable {

        @SerializedName("title")
        public String title;

        @SerializedName("body")
        public String body;

        @SerializedName("image")
        public String image;

    }

}
