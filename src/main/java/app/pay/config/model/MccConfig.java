/*
 * One country entry in the payment configuration: a mobile country code string and its operator
 * list. Gson can fill it through the annotations, and ConfigParser.parseMccConfig also builds it
 * by hand.
 */
package app.pay.config.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 局点模型定义
 */
public class MccConfig {

    @SerializedName("mcc")
    public String mcc;

    @SerializedName("operators")
    public List<OperatorConfig> operators;

    public String getMcc() {
        return mcc;
    }

    public List<OperatorConfig> getOperators() {
        return operators;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setOperators(List<OperatorConfig> operators) {
        this.operators = operators;
    }
}
