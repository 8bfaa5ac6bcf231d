/*
 * Works out the device's country, currency and mobile country code, then attaches a USD exchange
 * rate. Three parallel tables (mcc, country code, currency) are matched by index. They start from
 * built-in values and parseConfig can replace them with a config cached in shared preferences or
 * fetched from a remote URL. resolveCountryCurrency drives the flow on a background executor: it
 * applies any cached config, snapshots the tables with copyTables, looks up first by SIM mcc and
 * then by locale country, and finally asks RateCenter for the rate before invoking the callback. A
 * fetched config is persisted together with the day key of the fetch, so loadCachedConfig can
 * decide whether to fetch again.
 */
package currency.country;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.support.DateStringUtil;
import app.pay.helper.SpUtils;

import network.http.HttpCallback;
import network.http.HttpClient;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.RateData;

import java.util.Arrays;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import pay.sp.common.PayUtils;

/**
 * 根据运营商信息获取国家货币以及汇率信息
 */
public class CountryCurrencyManager {

    /**
     * Created lazily by resolveCountryCurrency when still null; it supplies the USD rate for the
     * matched currency.
     */
    public RateCenter rateProvider;
    /**
     * Built-in mcc column. Lookups read mccTable, countryCodeTable and currencyTable at one shared
     * index, so entries must stay aligned position by position. Values repeat, and the index
     * searches return the first match, so a repeated key always resolves to its earliest row.
     */
    public int[] mccTable = {
            202, 204, 204, 206, 208, 212, 213, 214, 214, 216, 219, 220, 222, 225, 228, 230, 231, 232, 234, 234, 234, 234, 234, 238, 240, 242, 244, 246, 247, 248, 250, 255, 257, 259,
            260, 262, 266, 268, 268, 268, 270, 272, 274, 276, 278, 280, 284, 286, 288, 290, 292, 293, 294, 295, 297, 302, 310,
            330, 332, 332, 332, 332, 334, 338, 3401, 342, 344, 346, 348, 348, 348, 350, 352, 354, 356, 356, 358, 360, 360, 362, 362, 362, 362, 362, 362, 363, 364, 365, 366, 370, 372, 374, 376,
            401, 402, 404, 410, 412, 413, 414, 415, 416, 418, 419, 420, 421, 422, 424, 425, 426, 427, 428, 429, 430, 431, 440, 450, 452, 454, 455, 456, 457, 460, 466, 470, 472,
            502, 505, 5085, 510, 5105, 5133, 514, 5148, 5148, 5148, 5148, 5148, 5148, 515, 520, 5222, 525, 528, 530, 534, 534, 534, 534, 535, 537, 539,
            540, 541, 542, 543, 544, 545, 546, 547, 547, 548, 549, 550, 550, 550, 550, 550, 551, 552,
            602, 603, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615, 616, 617, 618, 619, 620, 621, 622, 623, 624, 625, 627, 628, 629,
            632, 633, 635, 636, 638, 639, 640, 641, 642, 643, 645, 647, 648, 649,
            650, 651, 652, 653, 654, 655, 657,
            702, 704, 706, 708, 710, 712, 714, 716, 722, 724, 730, 732, 734, 736, 738, 740, 742, 744, 748, 405
    };

    /**
     * Country code column aligned with mccTable; the shown code only replaces it wholesale in
     * parseConfig and never edits it in place.
     */
    public String[] countryCodeTable = {
            "GR", "NL", "NL", "BE", "FR", "MC", "AD", "ES", "ES", "HU", "HR", "RS", "IT", "VA", "CH", "CZ", "SK", "AT", "GB", "GB", "GB", "GB", "GB", "DK", "SE", "NO", "FI", "LT",
            "LV", "EE", "RU", "UA", "BY", "MD", "PL", "DE", "GI", "PT", "PT", "PT", "LU", "IE", "IS", "AL", "MT", "CY", "BG", "TR", "FO", "GL", "SM", "SI", "MK", "LI", "ME", "CA", "US", "PR",
            "VI", "VI", "VI", "VI", "MX", "JM", "MQ", "BB", "AG", "KY", "VG", "VG", "VG", "BM", "GD", "MS", "KN", "KN", "LC", "VC", "VC", "AN", "AN", "AN", "AN", "AN", "AN", "AW", "BS", "AI",
            "DM", "DO", "HT", "TT", "TC", "KZ", "BT", "IN", "PK", "AF", "LK", "MM", "LB", "JO", "IQ", "KW", "SA", "YE", "OM", "AE", "IL", "BH", "QA", "MN", "NP", "AE", "AE", "JP", "KR", "VN",
            "HK", "MO", "KH", "LA", "CN", "TW", "BD", "MV", "MY", "AU", "GG", "ID", "JE", "YT", "TL", "AN", "AN", "AN", "AN", "AN", "AN", "PH", "TH", "TV", "SG", "BN", "NZ", "MP", "MP", "MP",
            "MP", "GU", "PG", "TO", "SB", "VU", "FJ", "WF", "AS", "KI", "NC", "PF", "PF", "CK", "WS", "FM", "FM", "FM", "FM", "FM", "MH", "PW", "EG", "DZ", "MA", "TN", "LY", "GM", "SN", "MR",
            "ML", "GN", "CI", "BF", "NE", "TG", "BJ", "MU", "LR", "SL", "GH", "NG", "TD", "CF", "CM", "CV", "GQ", "GA", "CG", "GW", "SC", "RW", "ET", "DJ", "KE", "TZ", "UG", "BI", "MZ", "ZM", "RE",
            "ZW", "NA", "MW", "LS", "BW", "SZ", "KM", "ZA", "ER", "BZ", "GT", "SV", "HN", "NI", "CR", "PA", "PE", "AR", "BR", "CL", "CO", "VE", "BO", "GY", "EC", "GF", "PY", "UY", "IN"};

    /**
     * Currency code column aligned with the two tables above; the matched entry becomes the target
     * currency of the rate request.
     */
    public String[] currencyTable = {
            "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "HUF", "EUR", "EUR", "EUR", "EUR", "CHF", "CZK", "SKK", "EUR", "GBP", "GBP", "GBP", "GBP", "GBP", "DKK", "SEK", "NOK",
            "EUR", "LTL", "LVL", "EEK", "RUB", "UAH", "BYR", "MDL", "PLN", "EUR", "GIP", "EUR", "EUR", "EUR", "EUR", "EUR", "ISK", "EUR", "EUR", "EUR", "EUR", "TRY", "DKK", "DKK", "EUR", "EUR",
            "EUR", "CHF", "EUR", "CAD", "USD", "USD", "USD", "USD", "USD", "USD", "MXN", "JMD", "EUR", "BBD", "XCD", "KYD", "USD", "USD", "USD", "BMD", "XCD", "XCD", "XCD", "XCD", "XCD", "XCD",
            "XCD", "ANG", "ANG", "ANG", "ANG", "ANG", "ANG", "AWG", "BSD", "XCD", "XCD", "DOP", "HTG", "TTD", "USD", "KZT", "BTN", "INR", "PKR", "USD", "LKR", "MMK", "USD", "JOD", "IQD", "KWD",
            "SAR", "YER", "OMR", "AED", "ILS", "BHD", "QAR", "MNT", "NPR", "AED", "AED", "JPY", "KRW", "VND", "HKD", "MOP", "USD", "LAK", "CNY", "TWD", "BDT", "MVR", "MYR", "AUD", "GBP", "IDR",
            "GBP", "EUR", "USD", "ANG", "ANG", "ANG", "ANG", "ANG", "ANG", "PHP", "THB", "AUD", "SGD", "BND", "NZD", "USD", "USD", "USD", "USD", "USD", "PGK", "TOP", "SBD", "VUV", "FJD", "XPF",
            "USD", "AUD", "XPF", "XPF", "XPF", "NZD", "WST", "USD", "USD", "USD", "USD", "USD", "USD", "USD", "EGP", "DZD", "MAD", "TND", "LYD", "GMD", "XOF", "MRO", "XOF", "GNF", "XOF", "XOF",
            "XOF", "XOF", "XOF", "MUR", "LRD", "SLL", "GHS", "NGN", "XAF", "XAF", "XAF", "CVE", "XAF", "XAF", "XAF", "XOF", "SCR", "RWF", "ETB", "DJF", "KES", "TZS", "UGX", "BIF", "MZN", "ZMK",
            "EUR", "ZWD", "NAD", "MWK", "LSL", "BWP", "SZL", "USD", "ZAR", "ERN", "BZD", "GTQ", "USD", "HNL", "NIO", "CRC", "PAB", "PEN", "ARS", "BRL", "CLP", "COP", "VEB", "BOB", "GYD", "USD",
            "EUR", "PYG", "UYU", "INR"
    };

    /**
     * Linear scan that returns the first position whose value equals key, or -1 for a null array
     * or no match. For example, key 204 against mccTable returns 1, not 2.
     */
    public final int indexOfMcc(int[] src, int key) {
        if (src == null) return -1;
        for (int i = 0; i < src.length; i++) {
            if (src[i] == key) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Same first-match scan as indexOfMcc, using equals on each element, so an unknown country
     * code yields -1.
     */
    public final int indexOfString(String[] src, String key) {
        for (int i = 0; i < src.length; i++) {
            if (src[i].equals(key)) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Fallback that uses the configuration locale's country instead of the SIM. It searches the
     * live countryCodeTable, not the snapshot, and reports mcc from the same row. For a locale
     * country of NL the first matching row is index 1, giving currency EUR and mcc 204. Returns
     * null when the country is not in the table.
     */
    public final CountryCurrencyData lookupByLocale(Context context) {

        Configuration configuration = context.getResources().getConfiguration();
        Locale curLocale = configuration.locale;
        String countryCode = curLocale.getCountry();

        CountryCurrencyData result = null;
        int index = indexOfString(countryCodeTable, countryCode);
        if (-1 != index) {
            result = new CountryCurrencyData();
            result.currency = currencyTable[index];
            result.countryCode = countryCode;
            result.mcc = mccTable[index] + "";
        }
        return result;
    }

    public final CountryCurrencyData lookupBySimMcc(Context context, final int[] mccCopy, final String[] countryCodeCopy, final String[] currencyCopy) {
        // The SIM value is treated as an mcc string; an empty value means there is nothing to
        // match, so the locale fallback in lookupCurrency takes over.
        String mcc = PayUtils.getSimCountryCode(context);
        if (TextUtils.isEmpty(mcc)) {
            return null;
        }
        int targetIndex = -1;
        // A non-numeric value makes parseInt throw; that is treated like a missed match, so the
        // method returns null instead of failing.
        try {
            targetIndex = indexOfMcc(mccCopy, Integer.parseInt(mcc));
        } catch (Exception e) {
            targetIndex = -1;
        }
        CountryCurrencyData result = null;
        if (-1 != targetIndex) {
            result = new CountryCurrencyData();
            result.currency = currencyCopy[targetIndex];
            result.countryCode = countryCodeCopy[targetIndex];
            // The raw SIM string is kept as mcc, while country and currency come from the matched
            // row of the snapshot arrays.
            result.mcc = mcc;
        }
        return result;
    }

    /**
     * Tries the SIM mcc against the given snapshot tables first, and falls back to the locale
     * lookup only if that yields null. Returns null when neither matches.
     */
    public final CountryCurrencyData lookupCurrency(final int[] mccCopy, final String[] countryCodeCopy, final String[] currencyCopy) {

        CountryCurrencyData data = lookupBySimMcc(PaySdkManager.getInstance().appContext, mccCopy, countryCodeCopy, currencyCopy);

        if (data != null) {
            return data;
        }
        // 如果基于mcc查找失败，则通过当前手机的语言环境国家来判断
        return lookupByLocale(PaySdkManager.getInstance().appContext);
    }


    /**
     * Snapshots filled by copyTables; they stay null until a resolveCountryCurrency run reaches
     * that step.
     */
    public int[] mccCopy;
    public String[] countryCodeCopy;
    public String[] currencyCopy;

    /**
     * Copies the current tables so this run's SIM lookup works on a fixed set, even if
     * fetchRemoteConfig later swaps the table fields from its callback.
     */
    public final void copyTables() {
        mccCopy = Arrays.copyOf(mccTable, mccTable.length);
        countryCodeCopy = Arrays.copyOf(countryCodeTable, countryCodeTable.length);
        currencyCopy = Arrays.copyOf(currencyTable, currencyTable.length);
    }

    /**
     * Receives null when neither SIM nor locale matched; otherwise it receives the data, with
     * usdRate filled only when a rate came back.
     */
    public interface CurrencyCallback {
        public void onResult(CountryCurrencyData result);
    }

    /**
     * @param context
     *            上下文
     * @param callback
     *            回调
     */
    public void resolveCountryCurrency(final Context context, final CurrencyCallback callback) {
        // The rate provider is created on the calling thread, before the background work starts.
        if (rateProvider == null) {
            rateProvider = new RateCenter();
        }
        // Lookup runs on the shared executor; the callback is invoked either from that task or
        // from RateCenter's own rate callback.
        PaySdkManager.cachedExecutor.submit(new Runnable() {

            @Override
            public void run() {
                // When loadCachedConfig reports the config as stale or unreadable, a remote fetch
                // is also started. The snapshot is taken before that fetch, so the SIM lookup in
                // this run uses the cached or built-in tables.
                if (loadCachedConfig()) {
                    copyTables();
                    fetchRemoteConfig();
                } else {
                    copyTables();
                }
                // Null here means no match at all; the callback gets null and no rate is
                // requested.
                final CountryCurrencyData data = lookupCurrency(mccCopy, countryCodeCopy, currencyCopy);
                if (data == null) {
                    callback.onResult(data);
                    return;
                }
                // Requests the rate from USD to the matched currency. If the rate comes back null,
                // the data is still delivered, only without usdRate.
                rateProvider.requestRate(context, "USD", data.currency, new RateCenter.RateCallback() {

                    @Override
                    public void onRateResult(RateData rateData) {
                        if (rateData == null) {

                            callback.onResult(data);
                            return;
                        }
                        data.usdRate = rateData.rate;
                        callback.onResult(data);

                    }
                });

            }
        });

    }

    /**
     * Replaces all three tables from a config object holding the arrays countrycode, currencyvalue
     * and mcckey. Any empty array or any length mismatch returns early and leaves the current
     * tables untouched. A missing key makes getJSONArray throw, and that is rethrown unchecked to
     * the caller, whereas a bad element inside the arrays triggers the built-in restore below.
     */
    public final void parseConfig(JSONObject jsonObject) {
        try {
            JSONArray countryCode = jsonObject.getJSONArray("countrycode");
            JSONArray currencyvalue = jsonObject.getJSONArray("currencyvalue");
            JSONArray mcckey = jsonObject.getJSONArray("mcckey");
            if (countryCode.length() <= 0)
                return;
            if (currencyvalue.length() <= 0)
                return;
            if (mcckey.length() <= 0)
                return;
            if (countryCode.length() != currencyvalue.length())
                return;
            if (currencyvalue.length() != mcckey.length())
                return;
            if (mcckey.length() != countryCode.length())
                return;
            try {
                // The three assignments happen one at a time. If a later array fails after
                // mccTable was already set, the catch resets all three together so the rows stay
                // aligned.
                mccTable = parseMccArray(mcckey);
                countryCodeTable = parseStringArray(countryCode);
                currencyTable = parseStringArray(currencyvalue);
            } catch (Exception e) {
                // 解析失败时恢复内置的默认配置
                mccTable = new int[]{
                        202, 204, 204, 206, 208, 212, 213, 214, 214, 216, 219, 220, 222, 225, 228, 230, 231, 232, 234, 234, 234, 234, 234, 238, 240, 242, 244, 246, 247, 248, 250, 255, 257, 259,
                        260, 262, 266, 268, 268, 268, 270, 272, 274, 276, 278, 280, 284, 286, 288, 290, 292, 293, 294, 295, 297, 302, 310,
                        330, 332, 332, 332, 332, 334, 338, 3401, 342, 344, 346, 348, 348, 348, 350, 352, 354, 356, 356, 358, 360, 360, 362, 362, 362, 362, 362, 362, 363, 364, 365, 366, 370, 372, 374, 376,
                        401, 402, 404, 410, 412, 413, 414, 415, 416, 418, 419, 420, 421, 422, 424, 425, 426, 427, 428, 429, 430, 431, 440, 450, 452, 454, 455, 456, 457, 460, 466, 470, 472,
                        502, 505, 5085, 510, 5105, 5133, 514, 5148, 5148, 5148, 5148, 5148, 5148, 515, 520, 5222, 525, 528, 530, 534, 534, 534, 534, 535, 537, 539,
                        540, 541, 542, 543, 544, 545, 546, 547, 547, 548, 549, 550, 550, 550, 550, 550, 551, 552,
                        602, 603, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615, 616, 617, 618, 619, 620, 621, 622, 623, 624, 625, 627, 628, 629,
                        632, 633, 635, 636, 638, 639, 640, 641, 642, 643, 645, 647, 648, 649,
                        650, 651, 652, 653, 654, 655, 657,
                        702, 704, 706, 708, 710, 712, 714, 716, 722, 724, 730, 732, 734, 736, 738, 740, 742, 744, 748, 405
                };
                countryCodeTable = new String[]{
                        "GR", "NL", "NL", "BE", "FR", "MC", "AD", "ES", "ES", "HU", "HR", "RS", "IT", "VA", "CH", "CZ", "SK", "AT", "GB", "GB", "GB", "GB", "GB", "DK", "SE", "NO", "FI", "LT",
                        "LV", "EE", "RU", "UA", "BY", "MD", "PL", "DE", "GI", "PT", "PT", "PT", "LU", "IE", "IS", "AL", "MT", "CY", "BG", "TR", "FO", "GL", "SM", "SI", "MK", "LI", "ME", "CA", "US", "PR",
                        "VI", "VI", "VI", "VI", "MX", "JM", "MQ", "BB", "AG", "KY", "VG", "VG", "VG", "BM", "GD", "MS", "KN", "KN", "LC", "VC", "VC", "AN", "AN", "AN", "AN", "AN", "AN", "AW", "BS", "AI",
                        "DM", "DO", "HT", "TT", "TC", "KZ", "BT", "IN", "PK", "AF", "LK", "MM", "LB", "JO", "IQ", "KW", "SA", "YE", "OM", "AE", "IL", "BH", "QA", "MN", "NP", "AE", "AE", "JP", "KR", "VN",
                        "HK", "MO", "KH", "LA", "CN", "TW", "BD", "MV", "MY", "AU", "GG", "ID", "JE", "YT", "TL", "AN", "AN", "AN", "AN", "AN", "AN", "PH", "TH", "TV", "SG", "BN", "NZ", "MP", "MP", "MP",
                        "MP", "GU", "PG", "TO", "SB", "VU", "FJ", "WF", "AS", "KI", "NC", "PF", "PF", "CK", "WS", "FM", "FM", "FM", "FM", "FM", "MH", "PW", "EG", "DZ", "MA", "TN", "LY", "GM", "SN", "MR",
                        "ML", "GN", "CI", "BF", "NE", "TG", "BJ", "MU", "LR", "SL", "GH", "NG", "TD", "CF", "CM", "CV", "GQ", "GA", "CG", "GW", "SC", "RW", "ET", "DJ", "KE", "TZ", "UG", "BI", "MZ", "ZM", "RE",
                        "ZW", "NA", "MW", "LS", "BW", "SZ", "KM", "ZA", "ER", "BZ", "GT", "SV", "HN", "NI", "CR", "PA", "PE", "AR", "BR", "CL", "CO", "VE", "BO", "GY", "EC", "GF", "PY", "UY", "IN"
                };
                currencyTable = new String[]{
                        "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "HUF", "EUR", "EUR", "EUR", "EUR", "CHF", "CZK", "SKK", "EUR", "GBP", "GBP", "GBP", "GBP", "GBP", "DKK", "SEK", "NOK",
                        "EUR", "LTL", "LVL", "EEK", "RUB", "UAH", "BYR", "MDL", "PLN", "EUR", "GIP", "EUR", "EUR", "EUR", "EUR", "EUR", "ISK", "EUR", "EUR", "EUR", "EUR", "TRY", "DKK", "DKK", "EUR", "EUR",
                        "EUR", "CHF", "EUR", "CAD", "USD", "USD", "USD", "USD", "USD", "USD", "MXN", "JMD", "EUR", "BBD", "XCD", "KYD", "USD", "USD", "USD", "BMD", "XCD", "XCD", "XCD", "XCD", "XCD", "XCD",
                        "XCD", "ANG", "ANG", "ANG", "ANG", "ANG", "ANG", "AWG", "BSD", "XCD", "XCD", "DOP", "HTG", "TTD", "USD", "KZT", "BTN", "INR", "PKR", "USD", "LKR", "MMK", "USD", "JOD", "IQD", "KWD",
                        "SAR", "YER", "OMR", "AED", "ILS", "BHD", "QAR", "MNT", "NPR", "AED", "AED", "JPY", "KRW", "VND", "HKD", "MOP", "USD", "LAK", "CNY", "TWD", "BDT", "MVR", "MYR", "AUD", "GBP", "IDR",
                        "GBP", "EUR", "USD", "ANG", "ANG", "ANG", "ANG", "ANG", "ANG", "PHP", "THB", "AUD", "SGD", "BND", "NZD", "USD", "USD", "USD", "USD", "USD", "PGK", "TOP", "SBD", "VUV", "FJD", "XPF",
                        "USD", "AUD", "XPF", "XPF", "XPF", "NZD", "WST", "USD", "USD", "USD", "USD", "USD", "USD", "USD", "EGP", "DZD", "MAD", "TND", "LYD", "GMD", "XOF", "MRO", "XOF", "GNF", "XOF", "XOF",
                        "XOF", "XOF", "XOF", "MUR", "LRD", "SLL", "GHS", "NGN", "XAF", "XAF", "XAF", "CVE", "XAF", "XAF", "XAF", "XOF", "SCR", "RWF", "ETB", "DJF", "KES", "TZS", "UGX", "BIF", "MZN", "ZMW",
                        "EUR", "ZWD", "NAD", "MWK", "LSL", "BWP", "SZL", "USD", "ZAR", "ERN", "BZD", "GTQ", "USD", "HNL", "NIO", "CRC", "PAB", "PEN", "ARS", "BRL", "CLP", "COP", "VEB", "BOB", "GYD", "USD",
                        "EUR", "PYG", "UYU", "INR"
                };
            }
        } catch (Throwable _args) {
            throw sneakyThrow(_args);
        }
    }

    /**
     * Reads each element with getInt. An element that is not a number throws, and the exception is
     * rethrown unchecked so that parseConfig's inner catch can restore the defaults.
     */
    public final int[] parseMccArray(JSONArray array) {
        try {
            int len = array.length();
            int[] arr = new int[len];
            for (int i = 0; i < len; i++) {
                arr[i] = array.getInt(i);
            }
            return arr;
        } catch (Throwable _args) {
            throw sneakyThrow(_args);
        }
    }

    /**
     * Applies the cached config, if any, and returns whether a remote fetch is needed. It returns
     * true when the stored fetch date differs from todayDateKey, or when the cached text fails to
     * parse. In that parse failure both cache entries are cleared, so the bad text is not read
     * again. Example: a stored date equal to today with a valid cache returns false.
     */
    public final boolean loadCachedConfig() {
        boolean needUpdate = false;
        String lastFetchDate = SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_LAST_NET_DATE_COUNTRY_CURRENCY", "");
        String cachedConfig = SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_COUNTRY_INFO", "");
        // Equal dates mean today's fetch already succeeded, so needUpdate stays false unless the
        // parsing below fails.
        boolean isTimeout = TextUtils.equals(lastFetchDate, todayDateKey());
        if (!isTimeout) {
            needUpdate = true;
        }
        // An empty or empty-object cache leaves the current tables in place.
        if (!TextUtils.isEmpty(cachedConfig) && !"{}".equals(cachedConfig)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(cachedConfig);
                parseConfig(jsonObject);
            } catch (Exception e) {
                needUpdate = true;
                SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_COUNTRY_INFO", "");
                SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_LAST_NET_DATE_COUNTRY_CURRENCY", "");
            }
        }
        return needUpdate;
    }

    /**
     * String counterpart of parseMccArray, with the same unchecked rethrow when an element cannot
     * be read.
     */
    public final String[] parseStringArray(JSONArray array) {
        try {
            int len = array.length();
            String[] arr = new String[len];
            for (int i = 0; i < len; i++) {
                arr[i] = array.getString(i);
            }
            return arr;
        } catch (Throwable _args) {
            throw sneakyThrow(_args);
        }
    }

    /**
     * Downloads the config and applies it only when the response's code field is 0000. The config
     * field holds the config as a JSON string, which is parsed, applied to the tables and then
     * persisted with today's date key so the next run can skip the fetch. Network errors are
     * ignored and leave the stored date unchanged, so the next run tries again.
     */
    public final void fetchRemoteConfig() {
        HttpClient.get(ApiUrls.mccConfigUrl, new HttpCallback<String>() {

            @Override
            public void onError(Call call, int errno, String errmsg) {

            }

            @Override
            public void onSuccess(Call call, String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0000")) {
                        String countryConfig = jsonObject.getString("config");
                        JSONObject jsonObject2 = new JSONObject(countryConfig);
                        parseConfig(jsonObject2);
                        // This runs whenever parseConfig returns without throwing, including when
                        // it returned early on empty or mismatched arrays.
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_COUNTRY_INFO", countryConfig);
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_LAST_NET_DATE_COUNTRY_CURRENCY", todayDateKey());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Day key that is stored after a successful fetch and compared in loadCachedConfig; a change
     * of day is what triggers a new fetch.
     */
    public final String todayDateKey() {
        return DateStringUtil.today();
    }

    // 将受检异常原样抛出，无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // Callers write throw sneakyThrow(t) so the compiler treats the statement as terminating;
        // the cast is unchecked, and the original throwable propagates as it is.
        throw (E) throwable;
    }
}
