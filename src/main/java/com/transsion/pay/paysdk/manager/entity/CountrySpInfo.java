/*
 * Groups a country's SP payment methods with its country code and currency, and converts the group
 * to and from org.json objects. Each method is converted by BelvavanSpInfo's own methods. Both
 * conversions catch exceptions and return what was built so far instead of failing.
 */
package com.transsion.pay.paysdk.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountrySpInfo implements Serializable {
    public String countryCode;
    public String currency;
    public List<BelvavanSpInfo> spInfos;

    /**
     * spInfos starts as an empty list, so jsonToEntity can add to it directly.
     */
    public CountrySpInfo(){
        spInfos = new ArrayList<>();
    }

    public static JSONObject entityToJson(CountrySpInfo spEntity) {
        if (spEntity == null) {
            return new JSONObject();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("countryCode", spEntity.countryCode);
            object.put("currency", spEntity.currency);
            JSONArray spArray = new JSONArray();
            // Entries that BelvavanSpInfo cannot convert are skipped. "spInfos" is always written,
            // as an empty array when the list is null or empty.
            if (spEntity.spInfos != null && spEntity.spInfos.size() > 0) {
                for (BelvavanSpInfo info : spEntity.spInfos) {
                    JSONObject subJson = BelvavanSpInfo.entityToJson(info);
                    if (subJson == null) {
                        continue;
                    }
                    spArray.put(subJson);
                }
                object.put("spInfos", spArray);
            }else{
                object.put("spInfos", spArray);
            }
        } catch (Exception e) {
        }
        return object;
    }

    public static CountrySpInfo jsonToEntity(JSONObject object) {
        // Null or empty input gives an empty entity rather than null.
        if (object == null || object.length() <= 0) {
            return new CountrySpInfo();
        }
        CountrySpInfo entity = new CountrySpInfo();
        try {
            // getString and getJSONArray throw when a key is missing, and the catch then returns
            // only the fields read so far. For example, a missing "currency" leaves currency null
            // and spInfos empty.
            entity.countryCode = object.getString("countryCode");
            entity.currency = object.getString("currency");
            JSONArray jsonArray = object.getJSONArray("spInfos");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject subJson = jsonArray.getJSONObject(i);
                // Each entry goes through BelvavanSpInfo.jsonToEntity, which also adjusts
                // maxAmount. Entries that come back null are dropped, so the list can be shorter
                // than the JSON array.
                BelvavanSpInfo info = BelvavanSpInfo.jsonToEntity(subJson);
                if (info != null) {
                    entity.spInfos.add(info);
                }
            }
        } catch (Exception e) {
        }
        return entity;
    }
}
