package app.pay.config.model;

import java.util.ArrayList;

import pay.sp.common.SpPayMethod;
import app.pay.prepare.BaseConfig;
import c0.j.e.t.c_2;

/**
 * 短信支付下发关键字定义文件
 */
public class KeywordConfig extends BaseConfig {

    /**
     * Keyword definitions, deserialized by the annotated field name.
     */
    @c_2("keywords")
    public ArrayList<SpPayMethod> keywords;
}
