/*
 * Sends an FcmMessage to the recipient string in To, using capitalized JSON keys over lowercase
 * Java fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.FcmMessage;

public class Protocol$SendMessageReq extends HttpRequest {

    @SerializedName("Message")
    public FcmMessage message;

    @SerializedName("To")
    public String to;

}
