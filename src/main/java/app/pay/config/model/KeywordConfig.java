/*
 * Extends BaseConfig with a list of SpPayMethod entries that Gson fills from the JSON key
 * "keywords".
 */
package app.pay.config.model;

import java.util.ArrayList;

import pay.sp.common.SpPayMethod;
import network.response.BaseConfig;
import com.google.gson.annotations.SerializedName;

/**
 * 短信支付下发关键字定义文件
 */
public class KeywordConfig extends BaseConfig {

    @SerializedName("keywords")
    public ArrayList<SpPayMethod> keywords;
}
