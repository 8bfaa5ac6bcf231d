/*
 * Static helpers for the account screens, with no instance state apart from two static cache
 * fields. Account settings and account info are kept in preferences as JSON strings. Each is
 * parsed on its first successful load and then served from its field, and clearAccountCache blanks
 * the stored info along with that field so the next load finds nothing. Country data comes from
 * the embedded countryJson array, which is parsed again on every call to getCountryList or
 * findCountryByPcc. getCurrencyForMcc finds a mobile country code's position in mccs with indexOf
 * and reads currencyCodes at that same position. The other methods turn status codes, transaction
 * types and three-letter country codes into labels or resource IDs, and convert dp to pixels.
 */
package app.account.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.annotations.SerializedName;
import app.config2.SessionManager;
import app.config.parse.AppHelper;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.AccountSetting;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use it as CountryUtils.method(...). Every screen and thread
 * in the process shares the same two cache fields.
 */
public class CountryUtils {
    /**
     * Process-wide copy of the parsed sp_account_setting preference, filled by the first
     * loadAccountSetting call that finds a non-empty value. clearAccountCache resets neither this
     * field nor the sp_account_setting preference, so settings loaded before a logout are still
     * returned after it.
     */
    public static AccountSetting cachedAccountSetting;
    /**
     * Set by loadAccountInfo and overwritten by restoreAccountInfo. clearAccountCache empties the
     * stored value and resets this field to null.
     */
    public static LoginRsp.AccountInfo2 cachedAccountInfo;

    /**
     * Converts a length in density-independent pixels to whole physical pixels for the context's
     * display. For positive values, adding 0.5 before the int cast rounds to the nearest pixel
     * instead of truncating. At density 2.75, 16 dp gives 44.0 + 0.5 = 44.5, cast to 44. At
     * density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, cast to 5, where truncating 4.5 alone would give 4.
     */
    public static int dpToPx(Context context, float dpValue) {
        // density is the dp-to-px scale, for example 1.0 on a baseline screen and 2.0 on a screen
        // with twice the pixel density.
        float scale = context.getResources().getDisplayMetrics().density;
        // The int cast drops the fraction, which is why the half is added first.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Gson-mapped list of three-letter country codes that getCountryList uses to keep only the
     * listed countries. A null instance or a null list means no filtering, and an empty list keeps
     * nothing.
     */
    public static class CountryFilter {
        /**
         * Gson fills alpha3Codes from a JSON key named "filter", so a payload like
         * {"filter":["KEN","NGA"]} deserializes straight into this class.
         */
        @SerializedName("filter")
        public List<String> alpha3Codes;
    }

    /**
     * Returns the account settings, reading and parsing the sp_account_setting preference only
     * while the cache field is still null. A missing or empty preference returns null without
     * touching the cache, so each later call reads preferences again until a value has been
     * stored. Any exception from reading or parsing is printed and also returns null.
     */
    public static AccountSetting loadAccountSetting(Activity activity) {
        // Fast path: once a parse has succeeded, later calls skip preferences and JSON and return
        // the same object.
        if (cachedAccountSetting != null) return cachedAccountSetting;

        // The try covers both the preference read and the JSON parse, so a failure in either ends
        // in the null return below.
        try {
            // The default is used when the key was never written; TextUtils.isEmpty below treats
            // it like a null or blanked value.
            String settingStr = PrefsHelper.getPref(activity, "sp_account_setting", "");
            // Guards the parse so an absent value never reaches fromJson.
            if (!TextUtils.isEmpty(settingStr)) {
                // AppHelper.fromJson turns the stored JSON into an AccountSetting; if it throws,
                // the catch returns null and the cache stays unset.
                AccountSetting accountSetting = AppHelper.fromJson(settingStr, AccountSetting.class);
                // Assignment and return in one expression: the parsed object becomes both the
                // cached value and this call's result. If the parse yields null, the field stays
                // null and the next call retries.
                return cachedAccountSetting = accountSetting;
            }
        } catch (Exception e) {
            // Failures are only printed as a stack trace; callers just see null.
            e.printStackTrace();
        }
        // Reached for an empty preference and after any caught exception.
        return null;
    }

    /**
     * Returns the logged-in account info, from cachedAccountInfo when it is set and otherwise
     * parsed from the sp_account_info preference. As in loadAccountSetting, an empty preference or
     * a failed parse returns null and leaves the field null, so the next call reads again. After a
     * successful parse, every caller shares one object until restoreAccountInfo replaces it or
     * clearAccountCache drops it.
     */
    public static LoginRsp.AccountInfo2 loadAccountInfo(Activity activity) {
        // clearAccountCache resets this field, so after logout the stored value is read again.
        if (cachedAccountInfo != null) return cachedAccountInfo;

        // Any exception from reading or parsing is caught below and becomes a null result.
        try {
            // This is the key clearAccountCache blanks, so after a logout this read comes back
            // empty and the method returns null.
            String infoStr = PrefsHelper.getPref(activity, "sp_account_info", "");
            // Only a non-empty value is handed to the JSON parser.
            if (!TextUtils.isEmpty(infoStr)) {
                // Parses into LoginRsp.AccountInfo2, the same type restoreAccountInfo produces, so
                // both paths fill the field with objects of one shape.
                LoginRsp.AccountInfo2 accountInfo = AppHelper.fromJson(infoStr, LoginRsp.AccountInfo2.class);
                // Caches and returns the parsed object in one step. A null parse result leaves the
                // field null.
                return cachedAccountInfo = accountInfo;
            }
        } catch (Exception e) {
            // Printed and swallowed; the method then falls through to return null.
            e.printStackTrace();
        }
        // Null means no stored account: the preference was empty or could not be parsed.
        return null;
    }

    /**
     * Re-reads sp_account_info into cachedAccountInfo even when the field already holds a value,
     * so it picks up JSON written to preferences after the first load. It returns nothing; callers
     * read the result through cachedAccountInfo or loadAccountInfo. When the preference is empty,
     * or reading or parsing throws, the field keeps its previous value instead of becoming null.
     */
    public static void restoreAccountInfo(Activity activity) {
        // Same read-and-parse steps as loadAccountInfo, without the early return on a cached
        // value.
        try {
            // Reads the same key that loadAccountInfo reads and clearAccountCache blanks.
            String infoStr = PrefsHelper.getPref(activity, "sp_account_info", "");
            // An empty value skips the assignment, so a blank preference does not clear an account
            // already held in memory.
            if (!TextUtils.isEmpty(infoStr)) {
                // Overwrites the cache with the freshly parsed object. If fromJson returns null,
                // the field becomes null and the next loadAccountInfo reads preferences again.
                cachedAccountInfo = AppHelper.fromJson(infoStr, LoginRsp.AccountInfo2.class);
            }
        } catch (Exception e) {
            // Errors are printed only; the cache keeps whatever it held before the call.
            e.printStackTrace();
        }
    }

    /**
     * Logs the user out locally. It blanks the stored account info, the access token and the
     * cached screen data in preferences, drops the in-memory account info, then sets
     * SessionManager's loginState to false. Each key is overwritten with an empty string rather
     * than removed. The loaders in this class test with TextUtils.isEmpty, so they treat the blank
     * value as absent.
     */
    public static void clearAccountCache(Context context) {
        // Every putPref call below needs a context, so this guard returns before any of them and
        // before the loginState update. A null context therefore changes nothing at all.
        if (context == null) {
            // No preference write and no login-state change happen on this path.
            return;
        }

        // Writing "" here is what makes loadAccountInfo and restoreAccountInfo find nothing. The
        // in-memory cachedAccountInfo is cleared as well.
        PrefsHelper.putPref(context, "sp_account_info", "");
        cachedAccountInfo = null;

        // ACCESS_TOKEN is blanked the same way as the cached lists below. All these writes are
        // issued before loginState changes at the end of the method.
        PrefsHelper.putPref(context, "ACCESS_TOKEN", "");

        // The four keys with the sp_main prefix are blanked together with the bill and friend
        // keys, so a later session finds none of the previous account's values under them.
        PrefsHelper.putPref(context, "sp_main_balance", "");
        PrefsHelper.putPref(context, "sp_main_txn", "");
        PrefsHelper.putPref(context, "sp_main_friend", "");
        PrefsHelper.putPref(context, "sp_main_giftcard", "");

        // sp_bill_list gets the same blank value as the keys around it.
        PrefsHelper.putPref(context, "sp_bill_list", "");

        // Both friend-list keys are blanked; the banner, application and gamelab keys that follow
        // are treated the same way.
        PrefsHelper.putPref(context, "sp_key_new_friend_list", "");
        PrefsHelper.putPref(context, "sp_key_friend_list", "");
        PrefsHelper.putPref(context, "sp_main_banner", "");
        PrefsHelper.putPref(context, "sp_main_application", "");
        // This is the last preference write. After it, the method sets loginState to false, a step
        // the null-context path never reaches.
        PrefsHelper.putPref(context, "sp_main_gamelab", "");

        /*存储登录状态*/
        SessionManager.getInstance().loginState.setValue(false);
    }

    /**
     * Builds a list of SelectCountry objects from countryJson, in the order the entries appear
     * there, optionally keeping only those whose alpha3 code is in the filter. The JSON is parsed
     * on every call, so each call returns new objects. For example, with alpha3Codes ["NGA","KEN"]
     * the result holds Kenya then Nigeria, because order follows countryJson, not the filter.
     */
    public static List<AccountRequest.SelectCountry> getCountryList(CountryFilter f) {
        // Created before the try so the entries added before a JSONException are still returned.
        List<AccountRequest.SelectCountry> countryList = new ArrayList<>();
        System.currentTimeMillis();
        try {
            // countryJson is an array of objects with the keys cn, pcc, mcc, cc, ln and alpha3.
            // Every value is a string, and ln is empty for many entries.
            JSONArray array = new JSONArray(countryJson);
            // Walks every entry in array order. Skipped entries still cost one parse step each,
            // since the whole array is parsed up front.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // optString with an empty default returns an empty string for a missing key
                // instead of throwing, so one incomplete entry does not end the loop.
                String alpha3 = obj.optString("alpha3", "");
                // A null filter or a null list keeps every entry. A non-null list keeps an entry
                // only if contains finds its exact, case-sensitive alpha3 string, so "ken" does
                // not match "KEN" and an empty list gives an empty result. An entry without alpha3
                // is kept only if the list contains the empty string.
                if (f != null && f.alpha3Codes != null && !f.alpha3Codes.contains(alpha3)) continue;
                // The remaining keys are read only for entries that passed the filter.
                String cn = obj.optString("cn", "");
                String pcc = obj.optString("pcc", "");
                String mcc = obj.optString("mcc", "");
                String cc = obj.optString("cc", "");
                String ln = obj.optString("ln", "");
                // The six fields are copied one by one into a new SelectCountry. findCountryByPcc
                // copies the same six keys, so a key added to countryJson needs copying in both
                // places.
                AccountRequest.SelectCountry country = new AccountRequest.SelectCountry();
                country.cn = cn;
                country.pcc = pcc;
                country.mcc = mcc;
                country.cc = cc;
                country.ln = ln;
                country.alpha3 = alpha3;
                // Appended in source order; duplicates in countryJson would appear twice, since
                // nothing here removes them.
                countryList.add(country);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught. Whatever was added before the error is still returned
            // below.
            e.printStackTrace();
        }
        // Never null: the list is created up front, so the worst case is an empty list.
        return countryList;
    }

    /**
     * 根据当前运营商地区获取对应的国家码信息
     */
    public static String getSimCountryCode(Context context) {
        // Reads the country code from the SIM first. It falls back to the network the device is
        // registered on only when the SIM value is exactly the empty string. If getSimCountryIso
        // gives null, the "".equals test is false and null is returned without trying the network.
        // The code is passed through from TelephonyManager with no change of case or format.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getSimCountryIso();
        // Putting the literal first means equals is never called on a null result; for null the
        // test is simply false.
        if ("".equals(countryCode)) {
            // The network value replaces the SIM value without its own check, so an empty network
            // value is returned as it is.
            countryCode = tm.getNetworkCountryIso();
        }
        // Can be empty when neither the SIM nor the network reports a country.
        return countryCode;
    }

    /**
     * 查询Country
     */
    public static AccountRequest.SelectCountry findCountryByPcc(String pcc) {
        // Finds the first country in countryJson whose pcc string equals the argument exactly. It
        // returns a new SelectCountry with all six fields, or null when nothing matches. Shared
        // dialling codes resolve to whichever entry comes first: "1" returns Canada, not United
        // States, and "7" returns Kazakhstan, not Russian Federation. "+1" or "001" find nothing.
        try {
            JSONArray array = new JSONArray(countryJson);
            // Walks entries in source order; that order decides which country wins a shared pcc.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // The empty default keeps pccKey non-null, so equals can always be called on it.
                String pccKey = obj.optString("pcc", "");
                // A null pcc argument never matches, because equals(null) is false.
                if (pccKey.equals(pcc)) {
                    AccountRequest.SelectCountry country = new AccountRequest.SelectCountry();
                    country.pcc = obj.optString("pcc", "");
                    country.alpha3 = obj.optString("alpha3", "");
                    country.cc = obj.optString("cc", "");
                    country.cn = obj.optString("cn", "");
                    country.ln = obj.optString("ln", "");
                    country.mcc = obj.optString("mcc", "");
                    // Returns at the first match; later entries with the same pcc are never
                    // examined.
                    return country;
                }
            }
        } catch (JSONException e) {
            // A parse error is printed and treated like no match.
            e.printStackTrace();
        }
        // Returned when no entry matched or the JSON failed to parse, so callers must handle null.
        return null;
    }

    /**
     * Width in pixels of the activity's default display, read through its WindowManager. The value
     * is in physical pixels, so compare it with dpToPx results rather than raw dp values.
     */
    public static int getScreenWidth(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Maps a payment status code to a localized label: 0 is failure, 1 is success and -1 is
     * processing. Any other code, for example 2, returns the empty string, and so does a null
     * context.
     */
    public static String getPayStatusText(Context context, int status) {
        String statusStr = "";

        // Checked first because every branch calls getString on the context.
        if (context == null) {
            return statusStr;
        }

        // There is no default branch, so an unmatched status leaves statusStr at its initial empty
        // value.
        switch (status) {
            case 0:
                statusStr = context.getString(R.string.belvavan_pay_fail);
                break;
            case 1:
                statusStr = context.getString(R.string.belvavan_pay_success);
                break;
            // -1 is a case of its own next to 0 and 1; negative codes other than -1 fall through
            // to the empty result.
            case -1:
                statusStr = context.getString(R.string.belvavan_pay_processing);
                break;
        }
        return statusStr;
    }

    /**
     * Finds the currency for a mobile country code given as a decimal string. The string is parsed
     * to an int, indexOf finds its first position in mccs, and currencyCodes is read at that same
     * position, so the two arrays are used as a pair aligned by index. For example, "234" parses
     * to 234, first found at index 18, giving "GBP", and "202" gives index 0 and "EUR". Input that
     * does not parse, including null, and codes absent from mccs return the empty string.
     */
    public static String getCurrencyForMcc(String mcc) {
        // -1 is the not-found value and stays in place if parsing throws.
        int index = -1;
        try {
            // parseInt accepts leading zeros and a sign, so "0202" behaves like "202". Anything
            // non-numeric throws and is swallowed by the empty catch.
            index = indexOf(mccs, Integer.parseInt(mcc));
        } catch (Exception e) {
        }
        String currencyStr = "";
        // -1 is indexOf's not-found value, so this branch runs only for a code present in mccs.
        if (-1 != index) {
            // indexOf returns the first match, so a code that appears several times in mccs, such
            // as 234, takes the currency at its earliest position.
            currencyStr = currencyCodes[index];
            // Logged with an empty tag; the returned value does not depend on it.
            Logger.debug("", "-------currenty:" + currencyStr);
        }
        // The empty string covers both an unparsable input and an unknown code; callers cannot
        // tell the two apart.
        return currencyStr;
    }

    /**
     * Replaces a transaction type code with its localized label and returns it; both refund codes
     * share one label. Matching is exact and case-sensitive, so "payment" or an unknown code like
     * "FEE" comes back unchanged, as does the input when the context is null. The parameter itself
     * is reassigned to hold the label, so a single return serves matched and unmatched cases.
     */
    public static String getTransactionTypeText(Context context, String type) {
        // Returns the raw code instead of an empty string, unlike getPayStatusText.
        if (context == null) {
            return type;
        }

        // type must be non-null here, since a switch on a null String throws NullPointerException.
        switch (type) {
            case "PAYMENT":
                type = context.getString(R.string.belvavan_pay_payment);
                break;
            case "TRANSFER":
                type = context.getString(R.string.belvavan_pay_transfer);
                break;
            // Fall-through: both refund variants reach the same assignment.
            case "REFUND-WALLET":
            case "REFUND-LOCAL":
                type = context.getString(R.string.belvavan_pay_refund);
                break;
            case "PAYOUT":
                type = context.getString(R.string.belvavan_pay_payout);
                break;
        }
        // Either the localized label or the untouched input code.
        return type;
    }

    //国家对应的货币代码
    public static String[] currencyCodes = {
            "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR",
            "EUR", "EUR", "HUF", "EUR", "EUR", "EUR", "EUR",
            "CHF", "CZK", "SKK", "EUR", "GBP", "GBP", "GBP",
            "GBP", "GBP", "DKK", "SEK", "NOK", "EUR", "LTL",
            "LVL", "EEK", "RUB", "UAH", "BYR", "MDL", "PLN",
            "EUR", "GIP", "EUR", "EUR", "EUR", "EUR", "EUR",
            "ISK", "EUR", "EUR", "EUR", "EUR", "TRY", "DKK",
            "DKK", "EUR", "EUR", "EUR", "CHF", "EUR",
            "CAD", "USD", "USD", "USD", "USD",
            "USD", "USD", "MXN", "JMD", "EUR", "BBD", "XCD",
            "KYD", "USD", "USD", "USD", "BMD", "XCD", "XCD",
            "XCD", "XCD", "XCD", "XCD", "XCD", "ANG", "ANG",
            "ANG", "ANG", "ANG", "ANG", "AWG", "BSD", "XCD",
            "XCD", "DOP", "HTG", "TTD", "USD", "KZT", "BTN",
            "INR", "PKR", "USD", "LKR", "MMK", "USD", "JOD",
            "IQD", "KWD", "SAR", "YER", "OMR", "AED", "ILS",
            "BHD", "QAR", "MNT", "NPR", "AED", "AED", "JPY",
            "KRW", "VND", "HKD", "MOP", "USD", "LAK", "CNY",
            "TWD", "BDT", "MVR", "MYR", "AUD", "GBP", "IDR",
            "GBP", "EUR", "USD", "ANG", "ANG", "ANG", "ANG",
            "ANG", "ANG", "PHP", "THB", "AUD", "SGD", "BND",
            "NZD", "USD", "USD", "USD", "USD", "USD", "PGK",
            "TOP", "SBD", "VUV", "FJD", "XPF", "USD", "AUD",
            "XPF", "XPF", "XPF", "NZD", "WST", "USD", "USD",
            "USD", "USD", "USD", "USD", "USD", "EGP", "DZD",
            "MAD", "TND", "LYD", "GMD", "XOF", "MRO", "XOF",
            "GNF", "XOF", "XOF", "XOF", "XOF", "XOF", "MUR",
            "LRD", "SLL", "GHS", "NGN", "XAF", "XAF", "XAF",
            "CVE", "XAF", "XAF", "XAF", "XOF", "SCR", "RWF",
            "ETB", "DJF", "KES", "TZS", "UGX", "BIF", "MZN",
            "ZMW", "EUR", "ZWD", "NAD", "MWK", "LSL", "BWP",
            "SZL", "USD", "ZAR", "ERN", "BZD", "GTQ", "USD",
            "HNL", "NIO", "CRC", "PAB", "PEN", "ARS", "BRL",
            "CLP", "COP", "VEB", "BOB", "GYD", "USD", "EUR",
            "PYG", "UYU", "INR"};

    //国家ISO的地区代码
    public static String[] countryIsoCodes = {
            "GR", "NL", "NL", "BE", "FR", "MC", "AD", "ES",
            "ES", "HU", "HR", "RS", "IT", "VA", "CH", "CZ",
            "SK", "AT", "GB", "GB", "GB", "GB", "GB",
            "DK", "SE", "NO", "FI", "LT", "LV", "EE", "RU",
            "UA", "BY", "MD", "PL", "DE", "GI", "PT", "PT",
            "PT", "LU", "IE", "IS", "AL", "MT", "CY", "BG",
            "TR", "FO", "GL", "SM", "SI", "MK",
            "LI", "ME", "CA", "US", "PR", "VI",
            "VI", "VI", "VI", "MX", "JM", "MQ", "BB",
            "AG", "KY", "VG", "VG", "VG", "BM", "GD", "MS",
            "KN", "KN", "LC", "VC", "VC", "AN", "AN", "AN",
            "AN", "AN", "AN", "AW", "BS", "AI", "DM", "DO",
            "HT", "TT", "TC", "KZ", "BT", "IN", "PK",
            "AF", "LK", "MM", "LB", "JO", "IQ", "KW", "SA",
            "YE", "OM", "AE", "IL", "BH", "QA", "MN", "NP",
            "AE", "AE", "JP", "KR", "VN", "HK",
            "MO", "KH", "LA", "CN", "TW", "BD", "MV",
            "MY", "AU", "GG", "ID", "JE", "YT",
            "TL", "AN", "AN", "AN", "AN", "AN",
            "AN", "PH", "TH", "TV", "SG", "BN", "NZ",
            "MP", "MP", "MP", "MP", "GU", "PG",
            "TO", "SB", "VU", "FJ", "WF", "AS", "KI",
            "NC", "PF", "PF", "CK", "WS", "FM",
            "FM", "FM", "FM", "FM", "MH", "PW", "EG", "DZ",
            "MA", "TN", "LY", "GM", "SN", "MR", "ML",
            "GN", "CI", "BF", "NE", "TG",
            "BJ", "MU", "LR", "SL", "GH", "NG",
            "TD", "CF", "CM", "CV", "GQ", "GA",
            "CG", "GW", "SC", "RW", "ET", "DJ",
            "KE", "TZ", "UG", "BI", "MZ", "ZM", "RE", "ZW",
            "NA", "MW", "LS", "BW", "SZ", "KM",
            "ZA", "ER", "BZ", "GT", "SV", "HN",
            "NI", "CR", "PA", "PE", "AR", "BR", "CL", "CO",
            "VE", "BO", "GY", "EC", "GF", "PY", "UY", "IN"};

    //运营商所在国家对应的mcc
    public static int mccs[] = {
            202, 204, 204, 206, 208, 212, 213,
            214, 214, 216, 219, 220, 222,
            225, 228, 230, 231, 232, 234,
            234, 234, 234, 234, 238,
            240, 242, 244, 246, 247,
            248, 250, 255, 257,
            259, 260, 262, 266, 268, 268, 268,
            270, 272, 274, 276, 278,
            280, 284, 286, 288, 290,
            292, 293, 294, 295, 297,
            302, 310, 330, 332, 332, 332, 332,
            334, 338, 3401, 342, 344,
            346, 348, 348, 348,
            350, 352, 354, 356, 356,
            358, 360, 360, 362, 362,
            362, 362, 362, 362, 363,
            364, 365, 366, 370, 372, 374, 376,
            401, 402, 404, 410, 412, 413, 414,
            415, 416, 418, 419, 420, 421, 422,
            424, 425, 426, 427, 428, 429,
            430, 431, 440, 450, 452, 454,
            455, 456, 457, 460, 466, 470, 472,
            502, 505, 5085, 510, 5105, 5133, 514,
            5148, 5148, 5148, 5148, 5148, 5148,
            515, 520, 5222, 525, 528, 530,
            534, 534, 534, 534, 535, 537,
            539, 540, 541, 542, 543, 544, 545,
            546, 547, 547, 548, 549, 550, 550,
            550, 550, 550, 551, 552, 602, 603,
            604, 605, 606, 607, 608, 609,
            610, 611, 612, 613, 614, 615,
            616, 617, 618, 619, 620,
            621, 622, 623, 624, 625,
            627, 628, 629, 632,
            633, 635, 636, 638,
            639,
            640, 641, 642, 643, 645, 647, 648, 649, 650,
            651, 652, 653, 654, 655, 657, 702, 704,
            706, 708, 710, 712, 714,
            716, 722, 724, 730, 732, 734, 736, 738, 740,
            742, 744, 748, 405
    };

    //国家信息描述
    public static String countryJson
            = "[{\"cn\":\"Albania\",\"pcc\":\"355\",\"mcc\":\"276\",\"cc\":\"AL\",\"ln\":\"Shqip\u00ebria\",\"alpha3\":\"ALB\"}," +
            "{\"cn\":\"Algeria\",\"pcc\":\"213\",\"mcc\":\"603\",\"cc\":\"DZ\",\"ln\":\"\u0627\u0644\u062c\u0632\u0627\u0626\u0631\",\"alpha3\":\"DZA\"}," +
            "{\"cn\":\"Afghanistan\",\"pcc\":\"93\",\"mcc\":\"412\",\"cc\":\"AF\",\"ln\":\"\u0623\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646\",\"alpha3\":\"AFG\"}," +
            "{\"cn\":\"American Samoa\",\"pcc\":\"1684\",\"mcc\":\"544\",\"cc\":\"AS\",\"ln\":\"\",\"alpha3\":\"ASM\"}," +
            "{\"cn\":\"Andorra\",\"pcc\":\"376\",\"mcc\":\"213\",\"cc\":\"AD\",\"ln\":\"\",\"alpha3\":\"AND\"}," +
            "{\"cn\":\"Angola\",\"pcc\":\"244\",\"mcc\":\"631\",\"cc\":\"AO\",\"ln\":\"\",\"alpha3\":\"AGO\"}," +
            "{\"cn\":\"Anguilla\",\"pcc\":\"1264\",\"mcc\":\"365\",\"cc\":\"AI\",\"ln\":\"\",\"alpha3\":\"AIA\"}," +
            "{\"cn\":\"Antigua and Barbuda\",\"pcc\":\"1268\",\"mcc\":\"344\",\"cc\":\"AG\",\"ln\":\"\",\"alpha3\":\"ATG\"}," +
            "{\"cn\":\"Argentina\",\"pcc\":\"54\",\"mcc\":\"722\",\"cc\":\"AR\",\"ln\":\"\",\"alpha3\":\"ARG\"}," +
            "{\"cn\":\"Armenia\",\"pcc\":\"374\",\"mcc\":\"283\",\"cc\":\"AM\",\"ln\":\"\u0540\u0561\u0575\u0561\u057d\u057f\u0561\u0576\",\"alpha3\":\"ARM\"}," +
            "{\"cn\":\"Aruba\",\"pcc\":\"297\",\"mcc\":\"363\",\"cc\":\"AW\",\"ln\":\"\",\"alpha3\":\"ABW\"}," +
            "{\"cn\":\"Australia\",\"pcc\":\"61\",\"mcc\":\"505\",\"cc\":\"AU\",\"ln\":\"\",\"alpha3\":\"AUS\"}," +
            "{\"cn\":\"Austria\",\"pcc\":\"43\",\"mcc\":\"232\",\"cc\":\"AT\",\"ln\":\"\u00d6sterreich\",\"alpha3\":\"AUT\"}," +
            "{\"cn\":\"Azerbaijan\",\"pcc\":\"994\",\"mcc\":\"400\",\"cc\":\"AZ\",\"ln\":\"Az\u0259rbaycan\",\"alpha3\":\"AZE\"}," +
            "{\"cn\":\"Bahamas\",\"pcc\":\"1242\",\"mcc\":\"364\",\"cc\":\"BS\",\"ln\":\"\",\"alpha3\":\"BHS\"}," +
            "{\"cn\":\"Bahrain\",\"pcc\":\"973\",\"mcc\":\"426\",\"cc\":\"BH\",\"ln\":\"\u0627\u0644\u0628\u062d\u0631\u064a\u0646\",\"alpha3\":\"BHR\"}," +
            "{\"cn\":\"Bangladesh\",\"pcc\":\"880\",\"mcc\":\"470\",\"cc\":\"BD\",\"ln\":\"\u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6\",\"alpha3\":\"BGD\"}," +
            "{\"cn\":\"Barbados\",\"pcc\":\"1246\",\"mcc\":\"342\",\"cc\":\"BB\",\"ln\":\"\",\"alpha3\":\"BRB\"}," +
            "{\"cn\":\"Belarus/Byelorussia\",\"pcc\":\"375\",\"mcc\":\"257\",\"cc\":\"BY\",\"ln\":\"\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u044c\",\"alpha3\":\"BLR\"}," +
            "{\"cn\":\"Belgium\",\"pcc\":\"32\",\"mcc\":\"206\",\"cc\":\"BE\",\"ln\":\"Belgi\u00eb\",\"alpha3\":\"BEL\"}," +
            "{\"cn\":\"Belize\",\"pcc\":\"501\",\"mcc\":\"702\",\"cc\":\"BZ\",\"ln\":\"\",\"alpha3\":\"BLZ\"}," +
            "{\"cn\":\"Benin\",\"pcc\":\"229\",\"mcc\":\"616\",\"cc\":\"BJ\",\"ln\":\"B\u00e9nin\",\"alpha3\":\"BEN\"}," +
            "{\"cn\":\"Bermuda\",\"pcc\":\"1441\",\"mcc\":\"350\",\"cc\":\"BM\",\"ln\":\"\",\"alpha3\":\"BMU\"}," +
            "{\"cn\":\"Bolivia\",\"pcc\":\"591\",\"mcc\":\"736\",\"cc\":\"BO\",\"ln\":\"\",\"alpha3\":\"BOL\"}," +
            "{\"cn\":\"Botswana\",\"pcc\":\"267\",\"mcc\":\"652\",\"cc\":\"BW\",\"ln\":\"\",\"alpha3\":\"BWA\"}," +
            "{\"cn\":\"Brazil\",\"pcc\":\"55\",\"mcc\":\"724\",\"cc\":\"BR\",\"ln\":\"Brasil\",\"alpha3\":\"BRA\"}," +
            "{\"cn\":\"British Virgin Islands\",\"pcc\":\"1284\",\"mcc\":\"348\",\"cc\":\"VG\",\"ln\":\"\",\"alpha3\":\"VGB\"}," +
            "{\"cn\":\"Brunei darussalam\",\"pcc\":\"673\",\"mcc\":\"528\",\"cc\":\"BN\",\"ln\":\"\",\"alpha3\":\"BRN\"}," +
            "{\"cn\":\"Bulgaria\",\"pcc\":\"359\",\"mcc\":\"284\",\"cc\":\"BG\",\"ln\":\"\u0411\u044a\u043b\u0433\u0430\u0440\u0438\u044f\",\"alpha3\":\"BGR\"}," +
            "{\"cn\":\"Burkina Faso\",\"pcc\":\"226\",\"mcc\":\"613\",\"cc\":\"BF\",\"ln\":\"\",\"alpha3\":\"BFA\"}," +
            "{\"cn\":\"Burundi\",\"pcc\":\"257\",\"mcc\":\"642\",\"cc\":\"BI\",\"ln\":\"\",\"alpha3\":\"BDI\"}," +
            "{\"cn\":\"Cambodia\",\"pcc\":\"855\",\"mcc\":\"456\",\"cc\":\"KH\",\"ln\":\"\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6\u17d4\",\"alpha3\":\"KHM\"}," +
            "{\"cn\":\"Cameroon\",\"pcc\":\"237\",\"mcc\":\"624\",\"cc\":\"CM\",\"ln\":\"Cameroun\",\"alpha3\":\"CMR\"}," +
            "{\"cn\":\"Canada\",\"pcc\":\"1\",\"mcc\":\"302\",\"cc\":\"CA\",\"ln\":\"\",\"alpha3\":\"CAN\"}," +
            "{\"cn\":\"Cape Verde\",\"pcc\":\"238\",\"mcc\":\"625\",\"cc\":\"CV\",\"ln\":\"Cabo Verde\",\"alpha3\":\"CPV\"}," +
            "{\"cn\":\"Cayman Islands\",\"pcc\":\"1345\",\"mcc\":\"346\",\"cc\":\"KY\",\"ln\":\"\",\"alpha3\":\"CYM\"}," +
            "{\"cn\":\"Central African Rep.\",\"pcc\":\"236\",\"mcc\":\"623\",\"cc\":\"CF\",\"ln\":\"\",\"alpha3\":\"CAF\"}," +
            "{\"cn\":\"Chad\",\"pcc\":\"235\",\"mcc\":\"622\",\"cc\":\"TD\",\"ln\":\"\u062a\u0634\u0627\u062f\",\"alpha3\":\"TCD\"}," +
            "{\"cn\":\"Chile\",\"pcc\":\"56\",\"mcc\":\"730\",\"cc\":\"CL\",\"ln\":\"\",\"alpha3\":\"CHL\"}," +
            "{\"cn\":\"China\",\"pcc\":\"86\",\"mcc\":\"460\",\"cc\":\"CN\",\"ln\":\"\u4e2d\u56fd\",\"alpha3\":\"CHN\"}," +
            "{\"cn\":\"Colombia\",\"pcc\":\"57\",\"mcc\":\"732\",\"cc\":\"CO\",\"ln\":\"\",\"alpha3\":\"COL\"}," +
            "{\"cn\":\"Congo(DRC)\",\"pcc\":\"243\",\"mcc\":\"630\",\"cc\":\"CD\",\"ln\":\"R\u00e9publique d\u00e9mocratique du Congo\",\"alpha3\":\"COD\"}," +
            "{\"cn\":\"Congo(Republic)\",\"pcc\":\"242\",\"mcc\":\"629\",\"cc\":\"CG\",\"ln\":\"R\u00e9publique du Congo\",\"alpha3\":\"COG\"}," +
            "{\"cn\":\"Cook Islands\",\"pcc\":\"682\",\"mcc\":\"548\",\"cc\":\"CK\",\"ln\":\"\",\"alpha3\":\"COK\"}," +
            "{\"cn\":\"Costa Rica\",\"pcc\":\"506\",\"mcc\":\"712\",\"cc\":\"CR\",\"ln\":\"\",\"alpha3\":\"CRI\"}," +
            "{\"cn\":\"Cuba\",\"pcc\":\"53\",\"mcc\":\"368\",\"cc\":\"CU\",\"ln\":\"\",\"alpha3\":\"CUB\"}," +
            "{\"cn\":\"Cyprus\",\"pcc\":\"357\",\"mcc\":\"280\",\"cc\":\"CY\",\"ln\":\"\u039a\u03cd\u03c0\u03c1\u03bf\u03c2\",\"alpha3\":\"CYP\"}," +
            "{\"cn\":\"Czech Republic\",\"pcc\":\"420\",\"mcc\":\"230\",\"cc\":\"CZ\",\"ln\":\"\u010cesk\u00e1 republika\",\"alpha3\":\"CZE\"}," +
            "{\"cn\":\"Denmark\",\"pcc\":\"45\",\"mcc\":\"238\",\"cc\":\"DK\",\"ln\":\"Danmark\",\"alpha3\":\"DNK\"}," +
            "{\"cn\":\"Djibouti\",\"pcc\":\"253\",\"mcc\":\"638\",\"cc\":\"DJ\",\"ln\":\"\u062c\u064a\u0628\u0648\u062a\u064a\",\"alpha3\":\"DJI\"}," +
            "{\"cn\":\"Dominican Rep.\",\"pcc\":\"1767\",\"mcc\":\"370\",\"cc\":\"DM\",\"ln\":\"\",\"alpha3\":\"DMA\"}," +
            "{\"cn\":\"Ecuador\",\"pcc\":\"593\",\"mcc\":\"740\",\"cc\":\"EC\",\"ln\":\"\",\"alpha3\":\"ECU\"}," +
            "{\"cn\":\"Egypt\",\"pcc\":\"20\",\"mcc\":\"602\",\"cc\":\"EG\",\"ln\":\"\u0645\u0635\u0631\",\"alpha3\":\"EGY\"}," +
            "{\"cn\":\"El Salvador\",\"pcc\":\"503\",\"mcc\":\"706\",\"cc\":\"SV\",\"ln\":\"\",\"alpha3\":\"SLV\"}," +
            "{\"cn\":\"Estonia\",\"pcc\":\"372\",\"mcc\":\"248\",\"cc\":\"EE\",\"ln\":\"Eesti\",\"alpha3\":\"EST\"}," +
            "{\"cn\":\"Ethiopia\",\"pcc\":\"251\",\"mcc\":\"636\",\"cc\":\"ET\",\"ln\":\"\u12a2\u1275\u12ee\u1335\u12eb\",\"alpha3\":\"ETH\"}," +
            "{\"cn\":\"Fiji\",\"pcc\":\"679\",\"mcc\":\"542\",\"cc\":\"FJ\",\"ln\":\"\",\"alpha3\":\"FJI\"}," +
            "{\"cn\":\"Finland\",\"pcc\":\"358\",\"mcc\":\"244\",\"cc\":\"FI\",\"ln\":\"Suomi\",\"alpha3\":\"FIN\"}," +
            "{\"cn\":\"France\",\"pcc\":\"33\",\"mcc\":\"208\",\"cc\":\"FR\",\"ln\":\"\",\"alpha3\":\"FRA\"}," +
            "{\"cn\":\"French Guiana\",\"pcc\":\"594\",\"mcc\":\"742\",\"cc\":\"GF\",\"ln\":\"Guyane Fran\u00e7aise\",\"alpha3\":\"GUF\"}," +
            "{\"cn\":\"French Polynesia\",\"pcc\":\"689\",\"mcc\":\"547\",\"cc\":\"PF\",\"ln\":\"Polyn\u00e9sie fran\u00e7aise\",\"alpha3\":\"PYF\"}," +
            "{\"cn\":\"Gabon\",\"pcc\":\"241\",\"mcc\":\"628\",\"cc\":\"GA\",\"ln\":\"\",\"alpha3\":\"GAB\"}," +
            "{\"cn\":\"Gambia\",\"pcc\":\"220\",\"mcc\":\"607\",\"cc\":\"GM\",\"ln\":\"\",\"alpha3\":\"GMB\"}," +
            "{\"cn\":\"Georgia\",\"pcc\":\"995\",\"mcc\":\"282\",\"cc\":\"GE\",\"ln\":\"\u10e1\u10d0\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd\u10e1\",\"alpha3\":\"GEO\"}," +
            "{\"cn\":\"Germany\",\"pcc\":\"49\",\"mcc\":\"262\",\"cc\":\"DE\",\"ln\":\"Deutschland\",\"alpha3\":\"DEU\"}," +
            "{\"cn\":\"Ghana\",\"pcc\":\"233\",\"mcc\":\"620\",\"cc\":\"GH\",\"ln\":\"\",\"alpha3\":\"GHA\"}," +
            "{\"cn\":\"Gibraltar\",\"pcc\":\"350\",\"mcc\":\"266\",\"cc\":\"GI\",\"ln\":\"\",\"alpha3\":\"GIB\"}," +
            "{\"cn\":\"Greece\",\"pcc\":\"30\",\"mcc\":\"202\",\"cc\":\"GR\",\"ln\":\"\u0395\u03bb\u03bb\u03ac\u03b4\u03b1\",\"alpha3\":\"GRC\"}," +
            "{\"cn\":\"Grenada\",\"pcc\":\"1473\",\"mcc\":\"352\",\"cc\":\"GD\",\"ln\":\"\",\"alpha3\":\"GRD\"}," +
            "{\"cn\":\"Guam\",\"pcc\":\"1671\",\"mcc\":\"535\",\"cc\":\"GU\",\"ln\":\"\",\"alpha3\":\"GUM\"}," +
            "{\"cn\":\"Guatemala\",\"pcc\":\"502\",\"mcc\":\"704\",\"cc\":\"GT\",\"ln\":\"\",\"alpha3\":\"GTM\"}," +
            "{\"cn\":\"Guinea\",\"pcc\":\"224\",\"mcc\":\"611\",\"cc\":\"GN\",\"ln\":\"\",\"alpha3\":\"GIN\"}," +
            "{\"cn\":\"Guinea-Bissau\",\"pcc\":\"245\",\"mcc\":\"632\",\"cc\":\"GW\",\"ln\":\"\",\"alpha3\":\"GNB\"}," +
            "{\"cn\":\"Guyana\",\"pcc\":\"592\",\"mcc\":\"738\",\"cc\":\"GY\",\"ln\":\"\",\"alpha3\":\"GUY\"}," +
            "{\"cn\":\"Haiti\",\"pcc\":\"509\",\"mcc\":\"372\",\"cc\":\"HT\",\"ln\":\"\",\"alpha3\":\"HTI\"}," +
            "{\"cn\":\"Honduras\",\"pcc\":\"504\",\"mcc\":\"708\",\"cc\":\"HN\",\"ln\":\"\",\"alpha3\":\"HND\"}," +
            "{\"cn\":\"Hong Kong\",\"pcc\":\"852\",\"mcc\":\"454\",\"cc\":\"HK\",\"ln\":\"\u9999\u6e2f\",\"alpha3\":\"HKG\"}," +
            "{\"cn\":\"Hungary\",\"pcc\":\"36\",\"mcc\":\"216\",\"cc\":\"HU\",\"ln\":\"Magyarorsz\u00e1g\",\"alpha3\":\"HUN\"}," +
            "{\"cn\":\"Iceland\",\"pcc\":\"354\",\"mcc\":\"274\",\"cc\":\"IS\",\"ln\":\"\u00cdsland\",\"alpha3\":\"ISL\"}," +
            "{\"cn\":\"India\",\"pcc\":\"91\",\"mcc\":\"404\",\"cc\":\"IN\",\"ln\":\"\u092d\u093e\u0930\u0924\",\"alpha3\":\"IND\"}," +
            "{\"cn\":\"Ivory Coast\",\"pcc\":\"225\",\"mcc\":\"612\",\"cc\":\"CI\",\"ln\":\"C\u00f4te d'Ivoire\",\"alpha3\":\"CIV\"}," +
            "{\"cn\":\"Indonesia\",\"pcc\":\"62\",\"mcc\":\"510\",\"cc\":\"ID\",\"ln\":\"\",\"alpha3\":\"IDN\"}," +
            "{\"cn\":\"Iraq\",\"pcc\":\"964\",\"mcc\":\"418\",\"cc\":\"IQ\",\"ln\":\"\u0627\u0644\u0639\u0631\u0627\u0642\",\"alpha3\":\"IRQ\"}," +
            "{\"cn\":\"Iran\",\"pcc\":\"98\",\"mcc\":\"432\",\"cc\":\"IR\",\"ln\":\"\u0625\u064a\u0631\u0627\u0646\",\"alpha3\":\"IRN\"}," +
            "{\"cn\":\"Ireland\",\"pcc\":\"353\",\"mcc\":\"272\",\"cc\":\"IE\",\"ln\":\"\",\"alpha3\":\"IRL\"}," +
            "{\"cn\":\"Israel\",\"pcc\":\"972\",\"mcc\":\"000\",\"cc\":\"IL\",\"ln\":\"\u05d9\u05e9\u05e8\u05d0\u05dc\",\"alpha3\":\"ISR\"}," +
            "{\"cn\":\"Italy\",\"pcc\":\"39\",\"mcc\":\"222\",\"cc\":\"IT\",\"ln\":\"Italia\",\"alpha3\":\"ITA\"}," +
            "{\"cn\":\"Jamaica\",\"pcc\":\"1658\",\"mcc\":\"338\",\"cc\":\"JM\",\"ln\":\"\",\"alpha3\":\"JAM\"}," +
            "{\"cn\":\"Japan\",\"pcc\":\"81\",\"mcc\":\"440\",\"cc\":\"JP\",\"ln\":\"\u65e5\u672c\",\"alpha3\":\"JPN\"}," +
            "{\"cn\":\"Jordan\",\"pcc\":\"962\",\"mcc\":\"416\",\"cc\":\"JO\",\"ln\":\"\u0627\u0644\u0623\u0631\u062f\u0646\",\"alpha3\":\"JOR\"}," +
            "{\"cn\":\"Kazakhstan\",\"pcc\":\"7\",\"mcc\":\"401\",\"cc\":\"KZ\",\"ln\":\"\u049a\u0430\u0437\u0430\u049b\u0441\u0442\u0430\u043d\",\"alpha3\":\"KAZ\"}," +
            "{\"cn\":\"Kenya\",\"pcc\":\"254\",\"mcc\":\"639\",\"cc\":\"KE\",\"ln\":\"\",\"alpha3\":\"KEN\"}," +
            "{\"cn\":\"Korea\",\"pcc\":\"82\",\"mcc\":\"450\",\"cc\":\"KR\",\"ln\":\"\ud55c\uad6d\",\"alpha3\":\"KOR\"}," +
            "{\"cn\":\"Korea Democratic Rep.\",\"pcc\":\"850\",\"mcc\":\"467\",\"cc\":\"KP\",\"ln\":\"\ub300\ud55c\ubbfc\uc8fc\ub2f9 \uc758\uc6d0\",\"alpha3\":\"PRK\"}," +
            "{\"cn\":\"Kuwait\",\"pcc\":\"965\",\"mcc\":\"419\",\"cc\":\"KW\",\"ln\":\"\u0627\u0644\u0643\u0648\u064a\u062a\",\"alpha3\":\"KWT\"}," +
            "{\"cn\":\"Kyrgyzstan\",\"pcc\":\"996\",\"mcc\":\"437\",\"cc\":\"KG\",\"ln\":\"\u041a\u044b\u0440\u0433\u044b\u0437\u0441\u0442\u0430\u043d\",\"alpha3\":\"KGZ\"}," +
            "{\"cn\":\"Lao People s Democratic Rep.\",\"pcc\":\"856\",\"mcc\":\"457\",\"cc\":\"LA\",\"ln\":\"\u0ea3\u0eb1\u0e96\u0e9a\u0eb2\u0e99 \u0e9b\u0eb0\u0e8a\u0eb2\u0e97\u0eb4\u0e9b\u0eb0\u0ec4\u0e95 \u0e9b\u0eb0\u0e8a\u0eb2\u0e8a\u0ebb\u0e99\u0ea5\u0eb2\u0ea7.\",\"alpha3\":\"LAO\"}," +
            "{\"cn\":\"Latvia\",\"pcc\":\"371\",\"mcc\":\"247\",\"cc\":\"LV\",\"ln\":\"Latvija\",\"alpha3\":\"LVA\"}," +
            "{\"cn\":\"Lebanon\",\"pcc\":\"961\",\"mcc\":\"415\",\"cc\":\"LB\",\"ln\":\"\u0644\u0628\u0646\u0627\u0646\",\"alpha3\":\"LBN\"}," +
            "{\"cn\":\"Lesotho\",\"pcc\":\"266\",\"mcc\":\"651\",\"cc\":\"LS\",\"ln\":\"\",\"alpha3\":\"LSO\"}," +
            "{\"cn\":\"Liberia\",\"pcc\":\"231\",\"mcc\":\"618\",\"cc\":\"LR\",\"ln\":\"\",\"alpha3\":\"LBR\"}," +
            "{\"cn\":\"Libya\",\"pcc\":\"218\",\"mcc\":\"606\",\"cc\":\"LY\",\"ln\":\"\u0644\u064a\u0628\u064a\u0627\",\"alpha3\":\"LBY\"}," +
            "{\"cn\":\"Liechtenstein\",\"pcc\":\"423\",\"mcc\":\"295\",\"cc\":\"LI\",\"ln\":\"\",\"alpha3\":\"LIE\"}," +
            "{\"cn\":\"Lithuania\",\"pcc\":\"370\",\"mcc\":\"246\",\"cc\":\"LT\",\"ln\":\"Lietuva\",\"alpha3\":\"LTU\"}," +
            "{\"cn\":\"Luxembourg\",\"pcc\":\"352\",\"mcc\":\"270\",\"cc\":\"LU\",\"ln\":\"\",\"alpha3\":\"LUX\"}," +
            "{\"cn\":\"Macao\",\"pcc\":\"853\",\"mcc\":\"455\",\"cc\":\"MO\",\"ln\":\"\",\"alpha3\":\"MAC\"}," +
            "{\"cn\":\"Madagascar\",\"pcc\":\"261\",\"mcc\":\"646\",\"cc\":\"MG\",\"ln\":\"\",\"alpha3\":\"MDG\"}," +
            "{\"cn\":\"Malawi\",\"pcc\":\"265\",\"mcc\":\"650\",\"cc\":\"MW\",\"ln\":\"\",\"alpha3\":\"MWI\"}," +
            "{\"cn\":\"Malaysia\",\"pcc\":\"60\",\"mcc\":\"502\",\"cc\":\"MY\",\"ln\":\"\",\"alpha3\":\"MYS\"}," +
            "{\"cn\":\"Maldives\",\"pcc\":\"960\",\"mcc\":\"472\",\"cc\":\"MV\",\"ln\":\"\",\"alpha3\":\"MDV\"}," +
            "{\"cn\":\"Mali\",\"pcc\":\"223\",\"mcc\":\"610\",\"cc\":\"ML\",\"ln\":\"\",\"alpha3\":\"MLI\"}," +
            "{\"cn\":\"Malta\",\"pcc\":\"356\",\"mcc\":\"278\",\"cc\":\"MT\",\"ln\":\"\",\"alpha3\":\"MLT\"}," +
            "{\"cn\":\"Mauritius\",\"pcc\":\"230\",\"mcc\":\"617\",\"cc\":\"MU\",\"ln\":\"\",\"alpha3\":\"MUS\"}," +
            "{\"cn\":\"Mexico\",\"pcc\":\"52\",\"mcc\":\"334\",\"cc\":\"MX\",\"ln\":\"\",\"alpha3\":\"MEX\"}," +
            "{\"cn\":\"Moldova\",\"pcc\":\"373\",\"mcc\":\"259\",\"cc\":\"MD\",\"ln\":\"\",\"alpha3\":\"MDA\"}," +
            "{\"cn\":\"Monaco\",\"pcc\":\"377\",\"mcc\":\"212\",\"cc\":\"MC\",\"ln\":\"\",\"alpha3\":\"MCO\"}," +
            "{\"cn\":\"Mongolia\",\"pcc\":\"976\",\"mcc\":\"428\",\"cc\":\"MN\",\"ln\":\"\u041c\u043e\u043d\u0433\u043e\u043b\",\"alpha3\":\"MNG\"}," +
            "{\"cn\":\"Montserrat\",\"pcc\":\"1664\",\"mcc\":\"354\",\"cc\":\"MS\",\"ln\":\"\",\"alpha3\":\"MSR\"}," +
            "{\"cn\":\"Morocco\",\"pcc\":\"212\",\"mcc\":\"604\",\"cc\":\"MA\",\"ln\":\"\u0627\u0644\u0645\u063a\u0631\u0628\",\"alpha3\":\"MAR\"}," +
            "{\"cn\":\"Mozambique\",\"pcc\":\"258\",\"mcc\":\"643\",\"cc\":\"MZ\",\"ln\":\"Mo\u00e7ambique\",\"alpha3\":\"MOZ\"}," +
            "{\"cn\":\"Myanmar\",\"pcc\":\"95\",\"mcc\":\"414\",\"cc\":\"MM\",\"ln\":\"\u1019\u103c\u1014\u103a\u1019\u102c\",\"alpha3\":\"MMR\"}," +
            "{\"cn\":\"Namibia\",\"pcc\":\"264\",\"mcc\":\"649\",\"cc\":\"NA\",\"ln\":\"\",\"alpha3\":\"NAM\"}," +
            "{\"cn\":\"Nauru\",\"pcc\":\"674\",\"mcc\":\"536\",\"cc\":\"NR\",\"ln\":\"\",\"alpha3\":\"NRU\"}," +
            "{\"cn\":\"Nepal\",\"pcc\":\"977\",\"mcc\":\"429\",\"cc\":\"NP\",\"ln\":\"\u0928\u0947\u092a\u093e\u0932\",\"alpha3\":\"NPL\"}," +
            "{\"cn\":\"Netherlands\",\"pcc\":\"31\",\"mcc\":\"204\",\"cc\":\"NL\",\"ln\":\"Nederland\",\"alpha3\":\"NLD\"}," +
            "{\"cn\":\"New Zealand\",\"pcc\":\"64\",\"mcc\":\"530\",\"cc\":\"NZ\",\"ln\":\"\",\"alpha3\":\"NZL\"}," +
            "{\"cn\":\"Nicaragua\",\"pcc\":\"505\",\"mcc\":\"710\",\"cc\":\"NI\",\"ln\":\"\",\"alpha3\":\"NIC\"}," +
            "{\"cn\":\"Niger\",\"pcc\":\"227\",\"mcc\":\"614\",\"cc\":\"NE\",\"ln\":\"\",\"alpha3\":\"NER\"}," +
            "{\"cn\":\"Nigeria\",\"pcc\":\"234\",\"mcc\":\"621\",\"cc\":\"NG\",\"ln\":\"\",\"alpha3\":\"NGA\"}," +
            "{\"cn\":\"Norway\",\"pcc\":\"47\",\"mcc\":\"242\",\"cc\":\"NO\",\"ln\":\"\",\"alpha3\":\"NOR\"}," +
            "{\"cn\":\"Oman\",\"pcc\":\"968\",\"mcc\":\"422\",\"cc\":\"OM\",\"ln\":\"\u0633\u0644\u0637\u0646\u0629 \u0639\u0645\u0627\u0646\",\"alpha3\":\"OMN\"}," +
            "{\"cn\":\"Pakistan\",\"pcc\":\"92\",\"mcc\":\"410\",\"cc\":\"PK\",\"ln\":\"\u067e\u0627\u06a9\u0633\u062a\u0627\u0646\",\"alpha3\":\"PAK\"}," +
            "{\"cn\":\"Panama\",\"pcc\":\"507\",\"mcc\":\"714\",\"cc\":\"PA\",\"ln\":\"\",\"alpha3\":\"PAN\"}," +
            "{\"cn\":\"Papua New Guinea\",\"pcc\":\"675\",\"mcc\":\"537\",\"cc\":\"PG\",\"ln\":\"\",\"alpha3\":\"PNG\"}," +
            "{\"cn\":\"Paraguay\",\"pcc\":\"595\",\"mcc\":\"744\",\"cc\":\"PY\",\"ln\":\"\",\"alpha3\":\"PRY\"}," +
            "{\"cn\":\"Peru\",\"pcc\":\"51\",\"mcc\":\"716\",\"cc\":\"PE\",\"ln\":\"\",\"alpha3\":\"PER\"}," +
            "{\"cn\":\"Philippines\",\"pcc\":\"63\",\"mcc\":\"515\",\"cc\":\"PH\",\"ln\":\"Pilipinas\",\"alpha3\":\"PHL\"}," +
            "{\"cn\":\"Poland\",\"pcc\":\"48\",\"mcc\":\"260\",\"cc\":\"PL\",\"ln\":\"Polska\",\"alpha3\":\"POL\"}," +
            "{\"cn\":\"Portugal\",\"pcc\":\"351\",\"mcc\":\"268\",\"cc\":\"PT\",\"ln\":\"\",\"alpha3\":\"PRT\"}," +
            "{\"cn\":\"Puerto Rico\",\"pcc\":\"1787\",\"mcc\":\"330\",\"cc\":\"PR\",\"ln\":\"\",\"alpha3\":\"PRI\"}," +
            "{\"cn\":\"Qatar\",\"pcc\":\"974\",\"mcc\":\"427\",\"cc\":\"QA\",\"ln\":\"\u062f\u0648\u0644\u0629 \u0642\u0637\u0631\",\"alpha3\":\"QAT\"}," +
            "{\"cn\":\"Rwanda\",\"pcc\":\"250\",\"mcc\":\"635\",\"cc\":\"RW\",\"ln\":\"\",\"alpha3\":\"RWA\"}," +
            "{\"cn\":\"Romania\",\"pcc\":\"40\",\"mcc\":\"226\",\"cc\":\"RO\",\"ln\":\"Rom\u00e2nia\",\"alpha3\":\"ROU\"}," +
            "{\"cn\":\"Russian Federation\",\"pcc\":\"7\",\"mcc\":\"250\",\"cc\":\"RU\",\"ln\":\"\u0420\u043e\u0441\u0441\u0438\u044f\",\"alpha3\":\"RUS\"}," +
            "{\"cn\":\"San Marino\",\"pcc\":\"378\",\"mcc\":\"292\",\"cc\":\"SM\",\"ln\":\"\",\"alpha3\":\"SMR\"}," +
            "{\"cn\":\"Sao-Tome and Principe\",\"pcc\":\"239\",\"mcc\":\"626\",\"cc\":\"ST\",\"ln\":\"\",\"alpha3\":\"STP\"}," +
            "{\"cn\":\"Saudi Arabia\",\"pcc\":\"966\",\"mcc\":\"420\",\"cc\":\"SA\",\"ln\":\"\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0629\",\"alpha3\":\"SAU\"}," +
            "{\"cn\":\"Senegal\",\"pcc\":\"221\",\"mcc\":\"608\",\"cc\":\"SN\",\"ln\":\"S\u00e9n\u00e9gal\",\"alpha3\":\"SEN\"}," +
            "{\"cn\":\"Seychelles\",\"pcc\":\"248\",\"mcc\":\"633\",\"cc\":\"SC\",\"ln\":\"\",\"alpha3\":\"SYC\"}," +
            "{\"cn\":\"Sierra Leone\",\"pcc\":\"232\",\"mcc\":\"619\",\"cc\":\"SL\",\"ln\":\"\",\"alpha3\":\"SLE\"}," +
            "{\"cn\":\"Singapore \",\"pcc\":\"65\",\"mcc\":\"525\",\"cc\":\"SG\",\"ln\":\"\",\"alpha3\":\"SGP\"}," +
            "{\"cn\":\"Slovakia\",\"pcc\":\"421\",\"mcc\":\"231\",\"cc\":\"SK\",\"ln\":\"Slovensko\",\"alpha3\":\"SVK\"}," +
            "{\"cn\":\"Slovenia\",\"pcc\":\"386\",\"mcc\":\"293\",\"cc\":\"SI\",\"ln\":\"Slovenija\",\"alpha3\":\"SVN\"}," +
            "{\"cn\":\"Solomon Islands\",\"pcc\":\"677\",\"mcc\":\"540\",\"cc\":\"SB\",\"ln\":\"\",\"alpha3\":\"SLB\"}," +
            "{\"cn\":\"Somalia\",\"pcc\":\"252\",\"mcc\":\"637\",\"cc\":\"SO\",\"ln\":\"\u0627\u0644\u0635\u0648\u0645\u0627\u0644\",\"alpha3\":\"SOM\"}," +
            "{\"cn\":\"South Africa\",\"pcc\":\"27\",\"mcc\":\"655\",\"cc\":\"ZA\",\"ln\":\"\",\"alpha3\":\"ZAF\"}," +
            "{\"cn\":\"Spain\",\"pcc\":\"34\",\"mcc\":\"214\",\"cc\":\"ES\",\"ln\":\"Espa\u00f1a\",\"alpha3\":\"ESP\"}," +
            "{\"cn\":\"Sri Lanka\",\"pcc\":\"94\",\"mcc\":\"413\",\"cc\":\"LK\",\"ln\":\"\u0dc1\u0dca\u0dbb\u0dd3 \u0dbd\u0d82\u0d9a\u0dcf\u0dc0\",\"alpha3\":\"LKA\"}," +
            "{\"cn\":\"Saint Lucia\",\"pcc\":\"1758\",\"mcc\":\"358\",\"cc\":\"LC\",\"ln\":\"\",\"alpha3\":\"LCA\"}," +
            "{\"cn\":\"St Vincent\",\"pcc\":\"1784\",\"mcc\":\"360\",\"cc\":\"VC\",\"ln\":\"\",\"alpha3\":\"VCT\"}," +
            "{\"cn\":\"Sudan\",\"pcc\":\"249\",\"mcc\":\"634\",\"cc\":\"SD\",\"ln\":\"\u0627\u0644\u0633\u0648\u062f\u0627\u0646\",\"alpha3\":\"SDN\"}," +
            "{\"cn\":\"Suriname\",\"pcc\":\"597\",\"mcc\":\"746\",\"cc\":\"SR\",\"ln\":\"\",\"alpha3\":\"SUR\"}," +
            "{\"cn\":\"Swaziland\",\"pcc\":\"268\",\"mcc\":\"653\",\"cc\":\"SZ\",\"ln\":\"\",\"alpha3\":\"SWZ\"}," +
            "{\"cn\":\"Sweden\",\"pcc\":\"46\",\"mcc\":\"240\",\"cc\":\"SE\",\"ln\":\"Sverige\",\"alpha3\":\"SWE\"}," +
            "{\"cn\":\"Switzerland\",\"pcc\":\"41\",\"mcc\":\"228\",\"cc\":\"CH\",\"ln\":\"Schweiz\",\"alpha3\":\"CHE\"}," +
            "{\"cn\":\"Syria\",\"pcc\":\"963\",\"mcc\":\"417\",\"cc\":\"SY\",\"ln\":\"\u0633\u0648\u0631\u064a\u0627\",\"alpha3\":\"SYR\"}," +
            "{\"cn\":\"Taiwan\",\"pcc\":\"886\",\"mcc\":\"466\",\"cc\":\"TW\",\"ln\":\"\u53f0\u7063\",\"alpha3\":\"TWN\"}," +
            "{\"cn\":\"Tajikistan\",\"pcc\":\"992\",\"mcc\":\"436\",\"cc\":\"TJ\",\"ln\":\"\u0422\u043e\u0447\u0438\u043a\u0438\u0441\u0442\u043e\u043d\",\"alpha3\":\"TJK\"}," +
            "{\"cn\":\"Tanzania\",\"pcc\":\"255\",\"mcc\":\"640\",\"cc\":\"TZ\",\"ln\":\"\",\"alpha3\":\"TZA\"}," +
            "{\"cn\":\"Thailand\",\"pcc\":\"66\",\"mcc\":\"520\",\"cc\":\"TH\",\"ln\":\"\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e44\u0e17\u0e22\",\"alpha3\":\"THA\"}," +
            "{\"cn\":\"Togo\",\"pcc\":\"228\",\"mcc\":\"615\",\"cc\":\"TG\",\"ln\":\"R\u00e9publique togolaise\",\"alpha3\":\"TGO\"}," +
            "{\"cn\":\"Tonga\",\"pcc\":\"676\",\"mcc\":\"539\",\"cc\":\"TO\",\"ln\":\"\",\"alpha3\":\"TON\"}," +
            "{\"cn\":\"Trinidad & Tobago\",\"pcc\":\"1868\",\"mcc\":\"374\",\"cc\":\"TT\",\"ln\":\"\",\"alpha3\":\"TTO\"}," +
            "{\"cn\":\"Tunisia\",\"pcc\":\"216\",\"mcc\":\"605\",\"cc\":\"TN\",\"ln\":\"\u062a\u0648\u0646\u0633\",\"alpha3\":\"TUN\"}," +
            "{\"cn\":\"Turkey\",\"pcc\":\"90\",\"mcc\":\"286\",\"cc\":\"TR\",\"ln\":\"T\u00fcrkiye\",\"alpha3\":\"TUR\"}," +
            "{\"cn\":\"Turkmenistan\",\"pcc\":\"993\",\"mcc\":\"438\",\"cc\":\"TM\",\"ln\":\"T\u00fcrkmenistan\",\"alpha3\":\"TKM\"}," +
            "{\"cn\":\"Uganda\",\"pcc\":\"256\",\"mcc\":\"641\",\"cc\":\"UG\",\"ln\":\"Jamhuri ya Uganda\",\"alpha3\":\"UGA\"}," +
            "{\"cn\":\"Ukraine\",\"pcc\":\"380\",\"mcc\":\"255\",\"cc\":\"UA\",\"ln\":\"\u0423\u043a\u0440\u0430\u0457\u043d\u0430\",\"alpha3\":\"UKR\"}," +
            "{\"cn\":\"United Arab Emirates\",\"pcc\":\"971\",\"mcc\":\"424\",\"cc\":\"AE\",\"ln\":\"\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0645\u062a\u062d\u062f\u0629\",\"alpha3\":\"ARE\"}," +
            "{\"cn\":\"United Kingdom\",\"pcc\":\"44\",\"mcc\":\"234\",\"cc\":\"GB\",\"ln\":\"\",\"alpha3\":\"GBR\"}," +
            "{\"cn\":\"United States\",\"pcc\":\"1\",\"mcc\":\"310\",\"cc\":\"US\",\"ln\":\"\",\"alpha3\":\"USA\"}," +
            "{\"cn\":\"Uzbekistan\",\"pcc\":\"998\",\"mcc\":\"434\",\"cc\":\"UZ\",\"ln\":\"O'zbekiston\",\"alpha3\":\"UZB\"}," +
            "{\"cn\":\"Uruguay\",\"pcc\":\"598\",\"mcc\":\"748\",\"cc\":\"UY\",\"ln\":\"\",\"alpha3\":\"URY\"}," +
            "{\"cn\":\"Venezuela\",\"pcc\":\"58\",\"mcc\":\"734\",\"cc\":\"VE\",\"ln\":\"\",\"alpha3\":\"VEN\"}," +
            "{\"cn\":\"Vietnam\",\"pcc\":\"84\",\"mcc\":\"452\",\"cc\":\"VN\",\"ln\":\"Vi\u1ec7t Nam\",\"alpha3\":\"VNM\"}," +
            "{\"cn\":\"Yemen\",\"pcc\":\"967\",\"mcc\":\"421\",\"cc\":\"YE\",\"ln\":\"\u0627\u0644\u064a\u0645\u0646\",\"alpha3\":\"YEM\"}," +
            "{\"cn\":\"Zambia\",\"pcc\":\"260\",\"mcc\":\"645\",\"cc\":\"ZM\",\"ln\":\"\",\"alpha3\":\"ZMB\"}," +
            "{\"cn\":\"Zimbabwe\",\"pcc\":\"263\",\"mcc\":\"648\",\"cc\":\"ZW\",\"ln\":\"\",\"alpha3\":\"ZWE\"}]";


    /**
     * Maps an upper-case three-letter country code, as held in the alpha3 field of countryJson, to
     * the resource ID of its flag image. Some flags are drawables and others are mipmaps, but both
     * are plain int resource IDs, so callers load them the same way. A code with no case here,
     * such as a lower-case "usa", falls through to the return of 0 below.
     */
    public static int getFlagResId(String alpha3) {
        // The argument must be non-null, because a switch on a null String throws
        // NullPointerException. Codes taken from getCountryList or findCountryByPcc are never
        // null, since optString substitutes an empty string.
        switch (alpha3) {
            case "ABW":
                return R.drawable.abw;
            case "AFG":
                return R.drawable.afg;
            case "AGO":
                return R.drawable.ago;
            case "AIA":
                return R.drawable.aia;
            case "ALB":
                return R.drawable.alb;
            case "AND":
                return R.mipmap.and;
            case "ARE":
                return R.drawable.are;
            case "ARG":
                return R.drawable.arg;
            case "ARM":
                return R.drawable.arm;
            case "ASM":
                return R.mipmap.asm;
            case "ATG":
                return R.drawable.atg;
            case "AUS":
                return R.drawable.aus;
            case "AUT":
                return R.drawable.aut;
            case "AZE":
                return R.drawable.aze;
            case "BDI":
                return R.drawable.bdi;
            case "BEL":
                return R.drawable.bel;
            case "BEN":
                return R.drawable.ben;
            case "BFA":
                return R.drawable.bfa;
            case "BGD":
                return R.drawable.bgd;
            case "BGR":
                return R.drawable.bgr;
            case "BHR":
                return R.drawable.bhr;
            case "BHS":
                return R.drawable.bhs;
            case "BLR":
                return R.drawable.blr;
            case "BLZ":
                return R.mipmap.blz;
            case "BMU":
                return R.mipmap.bmu;
            case "BOL":
                return R.mipmap.bol;
            case "BRA":
                return R.drawable.bra;
            case "BRB":
                return R.drawable.brb;
            case "BRN":
                return R.drawable.brn;
            case "BWA":
                return R.drawable.bwa;
            case "CAF":
                return R.drawable.caf;
            case "CAN":
                return R.drawable.can;
            case "CHE":
                return R.drawable.che;
            case "CHL":
                return R.drawable.chl;
            case "CHN":
                return R.drawable.chn;
            case "CIV":
                return R.drawable.civ;
            case "CMR":
                return R.drawable.cmr;
            case "COD":
                return R.drawable.cod;
            case "COG":
                return R.drawable.cog;
            case "COK":
                return R.mipmap.cok;
            case "COL":
                return R.drawable.col;
            case "CPV":
                return R.mipmap.cpv;
            case "CRI":
                return R.drawable.cri;
            case "CUB":
                return R.drawable.cub;
            case "CYM":
                return R.mipmap.cym;
            case "CYP":
                return R.drawable.cyp;
            case "CZE":
                return R.drawable.cze;
            case "DEU":
                return R.drawable.deu;
            case "DJI":
                return R.drawable.dji;
            case "DMA":
                return R.drawable.dma;
            case "DNK":
                return R.drawable.dnk;
            case "DZA":
                return R.drawable.dza;
            case "ECU":
                return R.mipmap.ecu;
            case "EGY":
                return R.drawable.egy;
            case "ESP":
                return R.mipmap.esp;
            case "EST":
                return R.drawable.est;
            case "ETH":
                return R.drawable.eth;
            case "FIN":
                return R.drawable.fin;
            case "FJI":
                return R.mipmap.fji;
            case "FRA":
                return R.drawable.fra;
            case "GAB":
                return R.drawable.gab;
            case "GBR":
                return R.drawable.gbr;
            case "GEO":
                return R.mipmap.geo;
            case "GHA":
                return R.drawable.gha;
            case "GIB":
                return R.drawable.gib;
            case "GIN":
                return R.drawable.gin;
            case "GMB":
                return R.drawable.gmb;
            case "GNB":
                return R.drawable.gnb;
            case "GRC":
                return R.drawable.grc;
            case "GRD":
                return R.drawable.grd;
            case "GTM":
                return R.mipmap.gtm;
            case "GUF":
                return R.drawable.guf;
            case "GUM":
                return R.drawable.gum;
            case "GUY":
                return R.drawable.guy;
            case "HKG":
                return R.drawable.hkg;
            case "HND":
                return R.drawable.hnd;
            case "HTI":
                return R.mipmap.hti;
            case "HUN":
                return R.drawable.hun;
            case "IDN":
                return R.drawable.idn;
            case "IND":
                return R.mipmap.ind;
            case "IRL":
                return R.drawable.irl;
            case "IRN":
                return R.mipmap.irn;
            case "IRQ":
                return R.drawable.irq;
            case "ISL":
                return R.drawable.isl;
            case "ISR":
                return R.drawable.isr;
            case "ITA":
                return R.drawable.ita;
            case "JAM":
                return R.drawable.jam;
            case "JOR":
                return R.drawable.jor;
            case "JPN":
                return R.drawable.jpn;
            case "KAZ":
                return R.mipmap.kaz;
            case "KEN":
                return R.drawable.ken;
            case "KGZ":
                return R.drawable.kgz;
            case "KHM":
                return R.drawable.khm;
            case "KOR":
                return R.drawable.kor;
            case "KWT":
                return R.drawable.kwt;
            case "LAO":
                return R.drawable.lao;
            case "LBN":
                return R.drawable.lbn;
            case "LBR":
                return R.drawable.lbr;
            case "LBY":
                return R.drawable.lby;
            case "LCA":
                return R.drawable.lca;
            case "LIE":
                return R.mipmap.lie;
            case "LKA":
                return R.mipmap.lka;
            case "LSO":
                return R.drawable.lso;
            case "LTU":
                return R.drawable.ltu;
            case "LUX":
                return R.drawable.lux;
            case "LVA":
                return R.drawable.lva;
            case "MAC":
                return R.mipmap.mac;
            case "MAR":
                return R.drawable.mar;
            case "MCO":
                return R.drawable.mco;
            case "MDA":
                return R.mipmap.mda;
            case "MDG":
                return R.drawable.mdg;
            case "MDV":
                return R.drawable.mdv;
            case "MEX":
                return R.mipmap.mex;
            case "MLI":
                return R.drawable.mli;
            case "MLT":
                return R.mipmap.mlt;
            case "MMR":
                return R.drawable.mmr;
            case "MNG":
                return R.drawable.mng;
            case "MOZ":
                return R.drawable.moz;
            case "MSR":
                return R.drawable.msr;
            case "MUS":
                return R.drawable.mus;
            case "MWI":
                return R.drawable.mwi;
            case "MYS":
                return R.mipmap.mys;
            case "NAM":
                return R.drawable.nam;
            case "NER":
                return R.drawable.ner;
            case "NGA":
                return R.drawable.nga;
            case "NIC":
                return R.mipmap.nic;
            case "NLD":
                return R.drawable.nld;
            case "NOR":
                return R.drawable.nor;
            case "NPL":
                return R.drawable.npl;
            case "NRU":
                return R.drawable.nru;
            case "NZL":
                return R.mipmap.nzl;
            case "OMN":
                return R.mipmap.omn;
            case "PAK":
                return R.drawable.pak;
            case "PAN":
                return R.drawable.pan;
            case "PER":
                return R.drawable.per;
            case "PHL":
                return R.drawable.phl;
            case "PNG":
                return R.drawable.png;
            case "POL":
                return R.drawable.pol;
            case "PRI":
                return R.drawable.pri;
            case "PRK":
                return R.drawable.prk;
            case "PRT":
                return R.mipmap.prt;
            case "PRY":
                return R.drawable.pry;
            case "PYF":
                return R.drawable.pyf;
            case "QAT":
                return R.drawable.qat;
            case "ROU":
                return R.drawable.rou;
            case "RUS":
                return R.drawable.rus;
            case "RWA":
                return R.mipmap.rwa;
            case "SAU":
                return R.drawable.sau;
            case "SDN":
                return R.drawable.sdn;
            case "SEN":
                return R.drawable.sen;
            case "SGP":
                return R.drawable.sgp;
            case "SLB":
                return R.mipmap.slb;
            case "SLE":
                return R.drawable.sle;
            case "SLV":
                return R.mipmap.slv;
            case "SMR":
                return R.mipmap.smr;
            case "SOM":
                return R.mipmap.som;
            case "STP":
                return R.drawable.stp;
            case "SUR":
                return R.drawable.sur;
            case "SVK":
                return R.drawable.svk;
            case "SVN":
                return R.drawable.svn;
            case "SWE":
                return R.drawable.swe;
            case "SWZ":
                return R.drawable.swz;
            case "SYC":
                return R.drawable.syc;
            case "SYR":
                return R.drawable.syr;
            case "TCD":
                return R.drawable.tcd;
            case "TGO":
                return R.drawable.tgo;
            case "THA":
                return R.drawable.tha;
            case "TJK":
                return R.mipmap.tjk;
            case "TKM":
                return R.mipmap.tkm;
            case "TON":
                return R.drawable.ton;
            case "TTO":
                return R.drawable.tto;
            case "TUN":
                return R.drawable.tun;
            case "TUR":
                return R.drawable.tur;
            case "TWN":
                return R.drawable.twn;
            case "TZA":
                return R.drawable.tza;
            case "UGA":
                return R.drawable.uga;
            case "UKR":
                return R.drawable.ukr;
            case "URY":
                return R.drawable.ury;
            case "USA":
                return R.mipmap.usa;
            case "UZB":
                return R.mipmap.uzb;
            case "VCT":
                return R.drawable.vct;
            case "VEN":
                return R.mipmap.ven;
            case "VGB":
                return R.mipmap.vgb;
            case "VNM":
                return R.drawable.vnm;
            case "YEM":
                return R.drawable.yem;
            case "ZAF":
                return R.drawable.zaf;
            case "ZMB":
                return R.drawable.zmb;
            case "ZWE":
                return R.drawable.zwe;
        }
        // 0 is the result for any unmatched code. Android never assigns 0 as a resource ID, so
        // callers can test for it before loading an image.
        return 0x00;
    }

    /**
     * Linear search that returns the index of the first element equal to value, or -1 when arr is
     * null, empty or has no match. getCurrencyForMcc calls it on mccs, which contains duplicates:
     * indexOf(mccs, 204) returns 1 even though 204 also sits at index 2. It makes one comparison
     * per element until a match.
     */
    public static int indexOf(int[] arr, int value) {
        // A null array gives the not-found result instead of throwing.
        if (arr == null) {
            return -1;
        }
        for (int i = 0; i < arr.length; i++) {
            // Plain int equality; there is no sorting or range check, so the order of the array
            // decides which index is returned.
            if (arr[i] == value) {
                // Returning at once keeps the earliest position; later duplicates are never
                // reached.
                return i;
            }
        }
        // Also the result for an empty array, since the loop body never runs.
        return -1;
    }
}
