/*
 * Builds the country configuration tree by hand with org.json. A top object's "countrys" array
 * holds countries, each country has "operators", each operator has "moneys", and each money entry
 * has "keycodes". Each level is read as text through getStringOrDefault and passed to the next
 * parse method, which parses it again as a JSONArray. Errors are printed and turned into null
 * rather than thrown, and empty arrays also give null, so callers must null-check every level.
 * logEnabled gates the stack traces only in getJsonString and getStringOrDefault.
 */
package app.pay.config.parser;

import android.text.TextUtils;

import pay.sp.common.PayUtils;
import pay.sp.common.SpPayMethod;
import app.pay.config.model.CountryConfig;
import app.pay.config.model.CountryList;
import app.pay.config.model.MccConfig;
import app.pay.config.model.MoneyConfig;
import app.pay.config.model.OperatorConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  主控解析类
 */
public class ConfigParser {

    public static boolean logEnabled = true;

    /**
     * Returns null for null input or for any exception from nested parsing. That includes a
     * ClassCastException from a non-object element deep in the tree, because the inner parsers
     * catch only JSONException. A missing key leaves the matching field null.
     */
    public static MccConfig parseMccConfig(JSONObject jsonObject){
        if(jsonObject==null) return null;
        try {
            MccConfig config = new MccConfig();
            if(jsonObject.has("mcc")) config.setMcc(getStringOrDefault(jsonObject,"mcc",null));
            if(jsonObject.has("operators")) config.setOperators(parseOperatorList(getStringOrDefault(jsonObject,"operators",null)));
            return config;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the key is missing, when its value is the text "{}", when the array is
     * empty, or when anything throws. An element whose parseMccConfig returns null is still added
     * as a null entry, so the list size matches the array length.
     */
    public static CountryList parseCountryList(String countryListStr){
        String countrys = getJsonString(countryListStr,"countrys",null);
        if(countrys == null) return  null;
        try {
            // An object instead of an array is caught here only when it is exactly "{}". Any other
            // object text fails in the JSONArray constructor and lands in the catch.
            if(countrys.equals("{}")) return null;
            final JSONArray array = new JSONArray(countrys);
            final int jsonCount = array.length();
            if (jsonCount == 0) return null;
            final ArrayList<MccConfig> arrayList = new ArrayList<>();
            for(int i=0; i<jsonCount; i++) {
                final JSONObject jsonObject = (JSONObject)array.get(i);
                arrayList.add(parseMccConfig(jsonObject));
            }
            final CountryList list = new CountryList();
            list.setCountries(arrayList);
            return list;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns each array element back into text and hands it to PayUtils.fromJson to build a
     * SpPayMethod. Only JSONException is caught, so a non-object element's ClassCastException goes
     * back up to the caller.
     */
    public static List<SpPayMethod> parseKeycodes(String keycodesStr){
        if(TextUtils.isEmpty(keycodesStr)) return null;
        try {
            final JSONArray array = new JSONArray(keycodesStr);
            final int jsonCount = array.length();
            if (jsonCount == 0) return null;
            final ArrayList<SpPayMethod> arrayList = new ArrayList<>();
            for(int i=0; i<jsonCount; i++) {
                final JSONObject jsonObject = (JSONObject)array.get(i);
                arrayList.add(PayUtils.fromJson(jsonObject.toString(),SpPayMethod.class));
            }
            return arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * money stays null when its key is absent. The "0" default is reached only after has() is
     * true. keycodes is null when missing or empty.
     */
    public static List<MoneyConfig> parseMoneyList(String moneyListStr){
        if(TextUtils.isEmpty(moneyListStr)) return null;
        try {
            final JSONArray array = new JSONArray(moneyListStr);
            final int jsonCount = array.length();
            if (jsonCount == 0) return null;
            final ArrayList<MoneyConfig> arrayList = new ArrayList<>();
            for(int i=0; i<jsonCount; i++) {
                final MoneyConfig config = new MoneyConfig();
                final JSONObject jsonObject = (JSONObject)array.get(i);
                if(jsonObject.has("money")) config.setMoney(getStringOrDefault(jsonObject,"money","0"));
                if(jsonObject.has("keycodes")) config.setKeycodes(parseKeycodes(getStringOrDefault(jsonObject,"keycodes",null)));
                arrayList.add(config);
            }
            return arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors parseMoneyList one level up. Errors other than JSONException, from here or from
     * parseMoneyList, go back up to parseMccConfig.
     */
    public static List<OperatorConfig> parseOperatorList(String operatorsStr){
        if(TextUtils.isEmpty(operatorsStr)) return null;
        try {
            final JSONArray array = new JSONArray(operatorsStr);
            final int jsonCount = array.length();
            if (jsonCount == 0) return null;
            final ArrayList<OperatorConfig> arrayList = new ArrayList<>();
            for(int i=0; i<jsonCount; i++) {
                final OperatorConfig config = new OperatorConfig();
                final JSONObject jsonObject = (JSONObject)array.get(i);
                if(jsonObject.has("mnc")) config.setMnc(getStringOrDefault(jsonObject,"mnc",null));
                if(jsonObject.has("moneys")) config.setMoneys(parseMoneyList(getStringOrDefault(jsonObject,"moneys",null)));
                arrayList.add(config);
            }
            return arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps only the first element of "countrys". An empty array makes get(0) throw, and the catch
     * turns that into null. If parseMccConfig fails, a CountryConfig is still returned, with a
     * null inner config.
     */
    public static CountryConfig parseCountryConfig(String countryConfigStr){
        if(TextUtils.isEmpty(countryConfigStr)) return null;
        try {
            final String countrys = getJsonString(countryConfigStr,"countrys",null);
            if(countrys == null) return  null;
            final JSONArray array = new JSONArray(countrys);
            final JSONObject config = (JSONObject) array.get(0);
            CountryConfig countryConfig = new CountryConfig();
            countryConfig.setCountryConfig(parseMccConfig(config));
            return countryConfig;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses jsonStr as an object and reads one key as a string. Empty input, invalid JSON or a
     * missing key returns defaults. The whole text is parsed again on every call.
     */
    public static String getJsonString(String jsonStr,String key,String defaults ){
        if(TextUtils.isEmpty(jsonStr)) return defaults;
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            return getStringOrDefault(jsonObject,key,defaults);
        }catch (JSONException e){
            if(logEnabled){
                e.printStackTrace();
            }
            return defaults;
        }
    }

    /**
     * Returns defaults for a null object, an empty key or a missing key, because getString throws
     * JSONException. Non-string values come back as their JSON text. For example, an array value
     * [1,2] returns "[1,2]", which is how the nested parsers get text to parse again.
     */
    public static String getStringOrDefault(JSONObject jsonObject,String key,String defaults){
        if(jsonObject==null || TextUtils.isEmpty(key)){
            return defaults;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            if(logEnabled){
                e.printStackTrace();
            }
            return defaults;
        }
    }
}
