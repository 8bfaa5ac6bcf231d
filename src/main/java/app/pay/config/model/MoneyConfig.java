/*
 * One amount under an operator, kept as a string, with the SpPayMethod entries listed for it.
 * ConfigParser.parseMoneyList builds one of these per element of a "moneys" array.
 */
package app.pay.config.model;

import java.util.List;

import pay.sp.common.SpPayMethod;
import com.google.gson.annotations.SerializedName;

/**
 * 金额和支付方式定义
 */
public class MoneyConfig {

    @SerializedName("money")
    public String money;

    @SerializedName("keycodes")
    public List<SpPayMethod> keycodes;

    public List<SpPayMethod> getKeycodes() {
        return keycodes;
    }

    public String getMoney() {
        return money;
    }

    public void setKeycodes(List<SpPayMethod> keycodes) {
        this.keycodes = keycodes;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
