package com.belvavan.react.bean;

import json.annotation.JsonFieldName;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable {
    public static final int REPORT_MALFUNCTION = 1;
    public static final int REPORT_IMPROVEMENT = 2;
    public static final int REPORT_COMPLAINT = 3;
    public static final int REPORT_ABUSE = 4;

    @JsonFieldName("sdkkey")
    public String sdkkey;
    @JsonFieldName("type")
    public int type;//1:malfunction反馈套件错误,2:improvement反馈改进,3:complaint反馈抱怨,4:abuse反馈滥用

    @JsonFieldName("ordernumber")
    public String ordernumber;
    @JsonFieldName("name")
    public String name;
    @JsonFieldName("contact")
    public String contact;
    @JsonFieldName("detail")
    public String detail;
    @JsonFieldName("screenshot")
    public List<String> screenshot;
    @JsonFieldName("description")
    public String description;
    @JsonFieldName("problem")
    public String problem;

}
