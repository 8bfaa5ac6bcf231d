/*
 * Holds one feedback report as public fields, each tied to a JSON key through Gson's
 * SerializedName, and marked Serializable so it can be passed as a Java-serialized object.
 */
package com.belvavan.react.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable {
    /**
     * These four constants are the values meant for the type field below.
     */
    public static final int REPORT_MALFUNCTION = 1;
    public static final int REPORT_IMPROVEMENT = 2;
    public static final int REPORT_COMPLAINT = 3;
    public static final int REPORT_ABUSE = 4;

    @SerializedName("sdkkey")
    public String sdkkey;
    @SerializedName("type")
    public int type;//1:malfunction反馈套件错误,2:improvement反馈改进,3:complaint反馈抱怨,4:abuse反馈滥用

    @SerializedName("ordernumber")
    public String ordernumber;
    @SerializedName("name")
    public String name;
    @SerializedName("contact")
    public String contact;
    @SerializedName("detail")
    public String detail;
    /**
     * Gson leaves this list null when the key is absent from the JSON.
     */
    @SerializedName("screenshot")
    public List<String> screenshot;
    @SerializedName("description")
    public String description;
    @SerializedName("problem")
    public String problem;

}
