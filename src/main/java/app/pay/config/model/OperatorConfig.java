/*
 * One network entry under a country: its mnc string and the MoneyConfig list of amounts.
 * ConfigParser.parseOperatorList builds one per element of an "operators" array.
 */
package app.pay.config.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 运营商下发策略定义
 */
public class OperatorConfig {

    @SerializedName("mnc")
    public String mnc;

    @SerializedName("moneys")
    public List<MoneyConfig> moneys;

    public String getMnc() {
        return mnc;
    }

    public List<MoneyConfig> getMoneys() {
        return moneys;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setMoneys(List<MoneyConfig> moneys) {
        this.moneys = moneys;
    }
}
