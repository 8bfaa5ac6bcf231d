/*
 * Works out a country, a currency and a USD rate for the device from three MCC, country and
 * currency tables that match by index. loadCountryCurrency runs the work on SessionManager's
 * cached pool. First, needsRefresh may load a cached config from preferences into the live tables.
 * Then copyDefaults snapshots those tables, and requestConfig may fetch a newer config that
 * parseConfig writes over the live tables and saves to preferences. resolveCountry matches the
 * network MCC against the snapshots and falls back to the locale country against the live tables.
 * A matched result gets its usdRate from RateManager before the callback fires.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import app.config.parse.AppHelper;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.DateStringUtil;
import app.support.PrefsHelper;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.RateData;

import java.util.Arrays;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

//========== 国家收款币种匹配 ==========

public class CountryCurrencyManager {

    /**
     * Preference key for the date tag written by the last successful fetch. needsRefresh compares
     * it with buildDateTag, so a fetch is tried on every load until one succeeds under the current
     * tag.
     */
    private static final String KEY_CC_DATE = "BELVAVAN_DATA_TAG_LAST_NET_DATE_COUNTRY_CURRENCY";
    /**
     * Preference key for the raw config JSON string from the last successful fetch. An empty value
     * or "{}" counts as nothing cached.
     */
    private static final String KEY_CC_INFO = "BELVAVAN_DATA_TAG_COUNTRY_INFO";

    /**
     * Created lazily by loadCountryCurrency and then reused on later loads.
     */
    public RateManager rateService;

    /**
     * Snapshot of mccCodes made by copyDefaults. resolveCountry is handed the three snapshots, so
     * the MCC lookup reads these copies rather than the live fields.
     */
    public int[] mccCopy;

    // 内置 MCC / 国家 / 币种对照表，三个数组按下标一一对应
    public int[] mccCodes = new int[] {
            202,204,204,206,208,212,213,214,214,216,219,220,222,225,228,230,231,232,234,234,234,234,234,238,240,242,244,246,247,248,250,255,257,259,260,262,266,268,268,268,270,272,274,276,278,280,284,286,288,290,
            292,293,294,295,297,302,310,330,332,332,332,332,334,338,3401,342,344,346,348,348,348,350,352,354,356,356,358,360,360,362,362,362,362,362,362,363,364,365,366,370,372,374,376,401,402,404,410,412,413,414,415,416,
            418,419,420,421,422,424,425,426,427,428,429,430,431,440,450,452,454,455,456,457,460,466,470,472,502,505,5085,510,5105,5133,514,5148,5148,5148,5148,5148,5148,515,520,5222,525,528,530,534,534,534,534,535,537,539,
            540,541,542,543,544,545,546,547,547,548,549,550,550,550,550,550,551,552,602,603,604,605,606,607,608,609,610,611,612,613,614,615,616,617,618,619,620,621,622,623,624,625,627,628,629,632,633,635,636,638,639,640,641,
            642,643,645,647,648,649,650,651,652,653,654,655,657,702,704,706,708,710,712,714,716,722,724,730,732,734,736,738,740,742,744,748,
            405,
    };
    /**
     * Snapshot of countryCodes made by copyDefaults, at the same indexes as mccCopy.
     */
    public String[] countryCopy;
    /**
     * Live country table. When several entries share a code, only the first is ever matched,
     * because indexOfCountry returns the first hit.
     */
    public String[] countryCodes = new String[]{
            "GR","NL","NL","BE","FR","MC","AD","ES","ES","HU","HR","RS","IT","VA","CH","CZ","SK","AT","GB","GB","GB","GB","GB","DK","SE","NO","FI","LT","LV","EE","RU","UA","BY","MD","PL","DE","GI","PT",
            "PT","PT","LU","IE","IS","AL","MT","CY","BG","TR","FO","GL","SM","SI","MK","LI","ME","CA","US","PR","VI","VI","VI","VI",
            "MX","JM","MQ","BB","AG","KY","VG","VG","VG","BM","GD","MS","KN","KN","LC","VC","VC","AN","AN","AN","AN","AN","AN",
            "AW","BS","AI","DM","DO","HT","TT","TC","KZ","BT","IN","PK","AF","LK","MM","LB","JO","IQ","KW","SA","YE","OM","AE","IL","BH","QA","MN","NP","AE","AE",
            "JP","KR","VN","HK","MO","KH","LA","CN","TW","BD","MV","MY","AU","GG","ID","JE","YT","TL","AN","AN","AN","AN","AN","AN",
            "PH","TH","TV","SG","BN","NZ","MP","MP","MP","MP","GU","PG","TO","SB","VU","FJ","WF","AS","KI","NC","PF","PF","CK","WS","FM","FM","FM","FM","FM","MH","PW",
            "EG","DZ","MA","TN","LY","GM","SN","MR","ML","GN","CI","BF","NE","TG","BJ","MU","LR","SL","GH","NG","TD","CF","CM","CV","GQ","GA","CG","GW","SC","RW","ET",
            "DJ","KE","TZ","UG","BI","MZ","ZM","RE","ZW","NA","MW","LS","BW","SZ","KM","ZA","ER","BZ","GT","SV","HN","NI","CR","PA","PE","AR","BR","CL","CO","VE","BO",
            "GY","EC","GF","PY","UY","IN",
    };
    /**
     * Snapshot of currencyCodes made by copyDefaults.
     */
    public String[] currencyCopy;

    /**
     * Live currency table, read at the index found in the MCC or country table. For example, index
     * 18 gives MCC 234, GB and GBP.
     */
    public String[] currencyCodes = new String[]{"EUR","EUR","EUR","EUR","EUR","EUR","EUR","EUR","EUR","HUF","EUR","EUR","EUR","EUR","CHF","CZK","SKK","EUR",
            "GBP","GBP","GBP","GBP","GBP","DKK","SEK","NOK","EUR","LTL","LVL","EEK","RUB","UAH","BYR","MDL","PLN","EUR","GIP","EUR",
            "EUR","EUR","EUR","EUR","ISK","EUR","EUR","EUR","EUR","TRY","DKK","DKK","EUR","EUR","EUR","CHF","EUR",
            "CAD","USD","USD","USD","USD","USD","USD","MXN","JMD","EUR","BBD","XCD","KYD","USD","USD","USD",
            "BMD","XCD","XCD","XCD","XCD","XCD","XCD","XCD","ANG","ANG","ANG","ANG","ANG","ANG","AWG","BSD","XCD","XCD","DOP","HTG","TTD","USD","KZT",
            "BTN","INR","PKR","USD","LKR","MMK","USD","JOD","IQD","KWD","SAR","YER","OMR","AED","ILS","BHD","QAR","MNT","NPR","AED","AED","JPY","KRW",
            "VND","HKD","MOP","USD","LAK","CNY","TWD","BDT","MVR","MYR","AUD","GBP","IDR","GBP","EUR","USD","ANG","ANG","ANG","ANG","ANG","ANG",
            "PHP","THB","AUD","SGD","BND","NZD","USD","USD","USD","USD","USD","PGK","TOP","SBD","VUV","FJD","XPF","USD","AUD","XPF","XPF","XPF","NZD","WST",
            "USD","USD","USD","USD","USD","USD","USD","EGP","DZD","MAD","TND","LYD","GMD","XOF","MRO","XOF","GNF","XOF","XOF","XOF","XOF","XOF","MUR",
            "LRD","SLL","GHS","NGN","XAF","XAF","XAF","CVE","XAF","XAF","XAF","XOF","SCR","RWF","ETB","DJF","KES","TZS","UGX","BIF","MZN","ZMK","EUR",
            "ZWD","NAD","MWK","LSL","BWP","SZL","USD","ZAR","ERN","BZD","GTQ","USD","HNL","NIO","CRC","PAB","PEN","ARS","BRL","CLP","COP","VEB","BOB",
            "GYD","USD","EUR","PYG","UYU","INR",
    };

    /**
     * The callback gets null when neither the MCC nor the locale matches. When a match is found,
     * the callback fires only from RateManager's RateCallback, whatever thread that runs on.
     */
    public void loadCountryCurrency(final Context ctx, final ResultCallback callback) {
        if (null == rateService) {
            rateService = new RateManager();
        }
        // Preference reads, JSON parsing and the lookup all run on the shared cached pool instead
        // of the calling thread.
        SessionManager.cachedPool.submit(new Runnable() {
            @Override
            public void run() {
                CountryCurrencyData data;

                // Both branches snapshot the tables. The snapshot is taken before requestConfig,
                // so this run resolves against the tables as they stood beforehand, and a fresh
                // response only reaches the live tables and the next load.
                if (needsRefresh()) {
                    copyDefaults();
                    requestConfig();
                } else {
                    copyDefaults();
                }

                data = resolveCountry(mccCopy, countryCopy, currencyCopy);

                // No match from MCC or locale: null is passed straight through and no rate is
                // requested.
                if (null == data) {
                    callback.onResult(data);
                } else {
                    // Asks for the rate from USD to the matched currency. For example, a GBP match
                    // calls getRate(ctx, "USD", "GBP").
                    rateService.getRate(ctx, "USD", data.currency, new RateManager.RateCallback() {
                        @Override
                        public void onRate(RateData rate) {
                            // A missing rate still delivers the country data, with usdRate left as
                            // CountryCurrencyData sets it by default.
                            if (null == rate) {
                                callback.onResult(data);
                            } else {
                                // Only this branch fills usdRate, copying the rate field of the
                                // returned RateData.
                                data.usdRate = rate.rate;
                                callback.onResult(data);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the resolved data, or null, from loadCountryCurrency.
     */
    public interface ResultCallback{
        void onResult(CountryCurrencyData data);
    }

    /**
     * Copies the three live tables in full, so the snapshots keep their length even if parseConfig
     * later assigns new arrays.
     */
    public final void copyDefaults(){
        mccCopy = Arrays.copyOf(mccCodes, mccCodes.length);
        countryCopy = Arrays.copyOf(countryCodes, countryCodes.length);
        currencyCopy = Arrays.copyOf(currencyCodes, currencyCodes.length);
    }

    // 缓存的日期标记与当前不一致，或缓存配置解析失败时需要重新拉取
    public final boolean needsRefresh(){
        // Both values are read from the application context held by SessionManager, which
        // refreshLoginState sets. It must be set before this runs.
        String lastUpdate = PrefsHelper.getPref(SessionManager.getInstance().appContext, KEY_CC_DATE, "");
        String cached = PrefsHelper.getPref(SessionManager.getInstance().appContext, KEY_CC_INFO, "");
        boolean refresh;

        // A date tag that differs from the stored one asks for a fetch, whatever the cached config
        // holds.
        refresh = !TextUtils.equals(lastUpdate, buildDateTag());
        // The cached config is parsed into the live tables even when a refresh is due, so
        // copyDefaults snapshots it while the fetch is pending.
        if (!TextUtils.isEmpty(cached)&&!"{}".equals(cached)) {
            try {
                // parseConfig catches its own element-parsing errors. Failures that reach the
                // catch below come from invalid JSON or a missing countrycode, currencyvalue or
                // mcckey array.
                parseConfig(new JSONObject(cached));
            }catch (Exception e){
                // Clears both keys so the bad string is not parsed again and the next check also
                // asks for a fetch.
                PrefsHelper.putPref(SessionManager.getInstance().appContext, KEY_CC_INFO, "");
                PrefsHelper.putPref(SessionManager.getInstance().appContext, KEY_CC_DATE, "");
                refresh = true;
            }
        }

        return refresh;
    }

    /**
     * Saves to preferences only when the response has code "0000" and a config string that parses
     * as JSON with the three arrays. parseConfig returning early on empty or unequal arrays does
     * not throw, so such a config is still stored with the current tag.
     */
    public final void requestConfig(){
        HttpUtil.get(ApiConfig.MCC_CONFIG_URL, new ObjectCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // An empty response writes nothing, so the stored tag stays stale and the next
                // load fetches again.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);

                    // getString throws when "code" is absent. The catch below handles that, and
                    // preferences stay unchanged.
                    if (!obj.getString("code").equals("0000")) {
                        return;
                    }

                    // "config" holds JSON encoded as a string. It is parsed a second time here,
                    // and the string form is what gets cached under KEY_CC_INFO.
                    String data = obj.getString("config");
                    JSONObject config = new JSONObject(data);

                    parseConfig(config);

                    PrefsHelper.putPref(SessionManager.getInstance().appContext, KEY_CC_INFO, data);
                    // The tag is written after the config string, and only once parseConfig has
                    // not thrown.
                    PrefsHelper.putPref(SessionManager.getInstance().appContext, KEY_CC_DATE, buildDateTag());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, which leaves both preferences as they were, so a fetch
            // is tried again on the next load.
            @Override
            public void onError(Call call, int code, String errorMessage) {
            }
        });
    }

    // 优先按 MCC 匹配，匹配不到再按系统 locale 的国家匹配
    public final CountryCurrencyData resolveCountry(int[] mccList, String[] countryList, String[] currencyList){
        CountryCurrencyData data;

        // The MCC lookup uses the lists passed in, the snapshots when called from
        // loadCountryCurrency. The locale fallback always reads the live fields.
        data = resolveByNetworkMcc(SessionManager.getInstance().appContext, mccList, countryList, currencyList);
        return null != data ? data : resolveByLocale(SessionManager.getInstance().appContext);
    }

    public final CountryCurrencyData resolveByLocale(Context ctx){
        // Only the locale's country code is used. For example, "FR" matches index 4, which gives
        // EUR and mcc "208" taken from the table, not from the device.
        String code = ctx.getResources().getConfiguration().locale.getCountry();
        int pos = indexOfCountry(countryCodes, code);
        CountryCurrencyData data = null;

        if (-1 != pos) {
            data = new CountryCurrencyData();
            data.currency = currencyCodes[pos];
            data.countryCode = code;
            // Turns the table int into a String for the mcc field.
            data.mcc = mccCodes[pos] + "";
        }

        return data;
    }

    /**
     * Returns null when the device MCC is empty, not numeric, or absent from mccList. When it
     * matches, the device's own MCC string is kept in data.mcc.
     */
    public final CountryCurrencyData resolveByNetworkMcc(Context ctx, int[] mccList, String[] countryList, String[] currencyList){
        String mcc = AppHelper.getMcc(ctx);

        if (TextUtils.isEmpty(mcc)) {
            return null;
        }
        int pos = -1;
        CountryCurrencyData data = null;

        // 非数字的 MCC 视为未匹配
        try {
            // For example, "234" parses to 234 and matches index 18 first of five entries, giving
            // GB and GBP.
            pos = indexOfMcc(mccList, Integer.parseInt(mcc));
        }catch (Exception e){
        }

        if (-1 != pos) {
            data = new CountryCurrencyData();
            data.currency = currencyList[pos];
            data.countryCode = countryList[pos];
            data.mcc = mcc;
        }

        return data;
    }

    /**
     * The same tag is compared in needsRefresh and written in requestConfig. Its format comes from
     * DateStringUtil.
     */
    public final String buildDateTag(){
        return DateStringUtil.getCurrentDate();
    }

    /**
     * Linear scan that returns the first matching index, or -1 for a null list or no hit.
     */
    public final int indexOfMcc(int[] list, int target) {
        if (null == list) {
            return -1;
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i] == target) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Linear scan with equals on each element, first hit wins. A null country never matches and
     * gives -1.
     */
    public final int indexOfCountry(String[] countryList, String country) {
        for (int i = 0; i < countryList.length; i++) {
            if (countryList[i].equals(country)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * getInt throws on an entry it cannot read as an int, which parseConfig catches.
     */
    public final int[] parseMccArray(JSONArray values) throws Exception {
        int[] result = new int[values.length()];

        for (int i = 0; i < result.length; i++) {
            result[i] = values.getInt(i);
        }

        return result;
    }

    /**
     * Builds a String array from the JSON values at the same positions, throwing on an entry
     * getString rejects.
     */
    public final String[] parseStringArray(JSONArray values) throws Exception {
        String[] result = new String[values.length()];

        for (int i = 0; i < result.length; i++) {
            result[i] = values.getString(i);
        }

        return result;
    }

    /**
     * A missing array throws to the caller. Empty or unequal arrays return silently and leave the
     * tables unchanged, for example lengths 3, 3 and 2.
     */
    public final void parseConfig(JSONObject config) throws Exception {
        JSONArray countryArr = config.getJSONArray("countrycode");
        JSONArray currencyArr = config.getJSONArray("currencyvalue");
        JSONArray mccArr = config.getJSONArray("mcckey");

        if (countryArr.length() <= 0 || currencyArr.length() <= 0 || mccArr.length() <= 0) {
            return;
        }
        if (countryArr.length() != currencyArr.length() || currencyArr.length() != mccArr.length() || mccArr.length() != countryArr.length()) {
            return;
        }
        try {
            // The tables are assigned one by one. If a later parse throws after mccCodes has been
            // replaced, the catch overwrites all three with the built-in lists, which discards any
            // config loaded earlier.
            mccCodes = parseMccArray(mccArr);
            countryCodes = parseStringArray(countryArr);
            currencyCodes = parseStringArray(currencyArr);
        }catch (Exception e){
            // 解析失败时恢复内置对照表
            mccCodes = new int[] {202,204,204,206,208,212,213,214,214,216,219,220,222,225,228,230,231,232,234,234,234,234,234,238,240,242,244,246,247,248,250,255,257,259,260,262,266,268,268,268,270,272,274,276,278,280,284,286,288,290,
                    292,293,294,295,297,302,310,330,332,332,332,332,334,338,3401,342,344,346,348,348,348,350,352,354,356,356,358,360,360,362,362,362,362,362,362,363,364,365,366,370,372,374,376, 401,402,404,410,412,413,414,415,416,
                    418,419,420,421,422,424,425,426,427,428,429,430,431,440,450,452,454,455,456,457,460,466,470,472,502,505,5085,510,5105,5133,514,5148,5148,5148,5148,5148,5148,515,520,5222,525,528,530,534,534,534,534,535,537,539,
                    540,541,542,543,544,545,546,547,547,548,549,550,550,550,550,550,551,552,602,603,604,605,606,607,608,609,610,611,612,613,614,615,616,617,618,619,620,621,622,623,624,625,627,628,629,632,633,635,636,638,639,640,641,
                    642,643,645,647,648,649,650,651,652,653,654,655,657,702,704,706,708,710,712,714,716,722,724,730,732,734,736,738,740,742,744,748,
                    405};
            countryCodes = new String[] {"GR","NL","NL","BE","FR","MC","AD","ES","ES","HU","HR","RS","IT","VA","CH","CZ","SK","AT","GB","GB","GB","GB","GB","DK","SE","NO","FI","LT","LV","EE","RU","UA","BY","MD","PL","DE","GI","PT",
                    "PT","PT","LU","IE","IS","AL","MT","CY","BG","TR","FO","GL","SM","SI","MK","LI","ME","CA","US","PR","VI","VI","VI","VI",
                    "MX","JM","MQ","BB","AG","KY","VG","VG","VG","BM","GD","MS","KN","KN","LC","VC","VC","AN","AN","AN","AN","AN","AN",
                    "AW","BS","AI","DM","DO","HT","TT","TC","KZ","BT","IN","PK","AF","LK","MM","LB","JO","IQ","KW","SA","YE","OM","AE","IL","BH","QA","MN","NP","AE","AE",
                    "JP","KR","VN","HK","MO","KH","LA","CN","TW","BD","MV","MY","AU","GG","ID","JE","YT","TL","AN","AN","AN","AN","AN","AN",
                    "PH","TH","TV","SG","BN","NZ","MP","MP","MP","MP","GU","PG","TO","SB","VU","FJ","WF","AS","KI","NC","PF","PF","CK","WS","FM","FM","FM","FM","FM","MH","PW",
                    "EG","DZ","MA","TN","LY","GM","SN","MR","ML","GN","CI","BF","NE","TG","BJ","MU","LR","SL","GH","NG","TD","CF","CM","CV","GQ","GA","CG","GW","SC","RW","ET",
                    "DJ","KE","TZ","UG","BI","MZ","ZM","RE","ZW","NA","MW","LS","BW","SZ","KM","ZA","ER","BZ","GT","SV","HN","NI","CR","PA","PE","AR","BR","CL","CO","VE","BO",
                    "GY","EC","GF","PY","UY","IN"};
            currencyCodes = new String[] {"EUR","EUR","EUR","EUR","EUR","EUR","EUR","EUR","EUR","HUF","EUR","EUR","EUR","EUR","CHF","CZK","SKK","EUR","GBP","GBP","GBP","GBP","GBP","DKK","SEK","NOK","EUR","LTL","LVL","EEK","RUB",
                    "UAH","BYR","MDL","PLN","EUR","GIP","EUR","EUR","EUR","EUR","EUR",
                    "ISK","EUR","EUR","EUR","EUR","TRY","DKK","DKK","EUR","EUR","EUR","CHF","EUR","CAD","USD","USD","USD","USD","USD","USD","MXN",
                    "JMD","EUR","BBD","XCD","KYD","USD","USD","USD",
                    "BMD","XCD","XCD","XCD","XCD","XCD","XCD","XCD","ANG","ANG","ANG","ANG","ANG","ANG","AWG",
                    "BSD","XCD","XCD","DOP","HTG","TTD","USD","KZT",
                    "BTN","INR","PKR","USD","LKR","MMK","USD","JOD","IQD","KWD","SAR","YER","OMR","AED","ILS","BHD","QAR","MNT","NPR","AED","AED","JPY","KRW",
                    "VND","HKD","MOP","USD","LAK","CNY","TWD","BDT","MVR","MYR","AUD","GBP","IDR","GBP","EUR","USD","ANG","ANG","ANG","ANG","ANG","ANG",
                    "PHP","THB","AUD","SGD","BND","NZD","USD","USD","USD","USD","USD","PGK","TOP","SBD","VUV","FJD","XPF","USD","AUD","XPF","XPF","XPF","NZD","WST",
                    "USD","USD","USD","USD","USD","USD","USD","EGP","DZD","MAD","TND","LYD","GMD","XOF","MRO","XOF","GNF","XOF","XOF","XOF","XOF","XOF","MUR",
                    "LRD","SLL","GHS","NGN","XAF","XAF","XAF","CVE","XAF","XAF","XAF","XOF","SCR","RWF","ETB","DJF","KES","TZS","UGX",
                    "BIF","MZN","ZMW","EUR","ZWD","NAD","MWK","LSL","BWP","SZL",
                    "USD","ZAR","ERN","BZD","GTQ",
                    "USD","HNL","NIO","CRC","PAB","PEN","ARS","BRL","CLP","COP","VEB","BOB","GYD","USD",
                    "EUR","PYG","UYU","INR",};
        }
    }
}
