/*
 * Looks up one currency's balance account in the balance response cached as JSON under the
 * preference key "sp_main_balance". It returns null when currencyCode is null, the preference is
 * absent, fromJson yields null, the cached responseCode isn't "200" or there are no accounts;
 * otherwise it returns the first non-null account whose currencyCode equals the argument, or null
 * if none does.
 */
package app.account.util;

import android.app.Activity;

import app.config.parse.AppHelper;

import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.bean.BalanceRsp;

public class BalanceHelper {
    public static BalanceRsp.BalanceAccount findAccountById(Activity activity, String currencyCode) {
        if (currencyCode == null) {
            return null;
        }
        String prefStringValue = PrefsHelper.getPref(activity, "sp_main_balance", "");
        if ("".equals(prefStringValue)) {
            return null;
        }
        BalanceRsp balanceRsp = AppHelper.fromJson(prefStringValue, BalanceRsp.class);
        if (balanceRsp == null || !"200".equals(balanceRsp.responseCode) || balanceRsp.accounts == null) {
            return null;
        }
        for (int i = 0; i < balanceRsp.accounts.size(); i++) {
            BalanceRsp.BalanceAccount balanceAccount = balanceRsp.accounts.get(i);
            if (balanceAccount != null) {
                String accountCurrencyCode = balanceAccount.currencyCode;
                if (accountCurrencyCode != null && accountCurrencyCode.equals(currencyCode)) {
                    return balanceAccount;
                }
            }
        }
        return null;
    }
}
