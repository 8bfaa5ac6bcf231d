/*
 * Supplies country SP info from local storage and turns a remote methodInfo array into a
 * CountrySpInfo. loadLocalCountrySp answers straight away from the per-country preference string
 * when it holds usable JSON; otherwise it queues LoadLocalConfigTask on singleExecutor. A record
 * found in the file is written back to preferences before being passed on, so later loads hit the
 * cache. The callback therefore runs either on the caller's thread or on the executor thread.
 */
package pay.sp.country;

import android.text.TextUtils;

import app.pay.helper.PayLogger;
import app.pay.helper.SpUtils;
import currency.country.PaySdkManager;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads country SP info, trying the preference cache first and then the BELVAVAN_CONFIG file.
 */
public class CountrySpLoader {

    public List<SupportPayInfoEntity> supportPayInfos = new ArrayList<SupportPayInfoEntity>();

    public interface CountrySpCallback {
        void onResult(CountrySpInfo countrySpInfo);
    }

    /**
     * A null array gives a record with no SP entries; elements that BelvavanSpInfo.jsonToEntity
     * turns into null are dropped, and a JSONException from a bad element goes to the caller.
     */
    public static CountrySpInfo buildCountrySpInfo(CountrySpLoader outer, CountryCurrencyData currencyData,
                                                    JSONArray array) throws JSONException {
        CountrySpInfo mCountrySpDefault = new CountrySpInfo();
        int length = array != null ? array.length() : 0;
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject =  array.getJSONObject(i);
            BelvavanSpInfo entity = BelvavanSpInfo.jsonToEntity(jsonObject);
            if(entity != null){
                mCountrySpDefault.spInfos.add(entity);
            }
        }
        mCountrySpDefault.countryCode = currencyData.countryCode;
        mCountrySpDefault.currency = currencyData.currency;
        return mCountrySpDefault;
    }


    /**
     * Always returns true; the result only ever arrives through the callback.
     */
    public final boolean loadLocalCountrySp(CountryCurrencyData currencyData, CountrySpCallback callback){
        PayLogger.info("aa", "getLocalCountrySp DO ");
        String countrySpStr = SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_BELVAVAN_INFO_" + currencyData.countryCode, "");
        // An empty string and "{}" are both treated as no cached entry.
        if(!TextUtils.isEmpty(countrySpStr) && !"{}".equals(countrySpStr)) {
            try {
                PayLogger.info("MainActivity", "belvavan getCurrentCountrySp-local:" + countrySpStr);
                JSONObject jsonObject = new JSONObject(countrySpStr);
                CountrySpInfo countrySpInfo = CountrySpInfo.jsonToEntity(jsonObject);
                callback.onResult(countrySpInfo);
            } catch (Exception e) {
                // Unparsable cached JSON falls back to the file, and a record found there replaces
                // the bad cached string.
                LoadLocalConfigTask blockCallback = new LoadLocalConfigTask(this, PaySdkManager.getInstance().appContext, currencyData, new CountrySpCallback() {
                    @Override
                    public void onResult(CountrySpInfo countrySpInfo) {
                        PayLogger.info("aa", "belvavan  initCountrySpInfoLocal DONE countrySpInfo:" + countrySpInfo);
                        if (countrySpInfo == null) {
                            callback.onResult(null);
                            return;
                        }
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_BELVAVAN_INFO_" + currencyData.countryCode, CountrySpInfo.entityToJson(countrySpInfo).toString());
                        callback.onResult(countrySpInfo);
                    }
                });
                PaySdkManager.singleExecutor.submit(blockCallback);
            }
        }else{
            // No cached entry: search the config file on the executor and pass on null when it has
            // no match.
            LoadLocalConfigTask blockCallback = new LoadLocalConfigTask(this, PaySdkManager.getInstance().appContext, currencyData, new CountrySpCallback() {
                @Override
                public void onResult(CountrySpInfo countrySpInfo) {
                    PayLogger.info("aa", "initCountrySpInfoLocal DONE countrySpInfo:" + countrySpInfo);
                    if (countrySpInfo == null) {
                        callback.onResult(null);
                        return;
                    }

                    SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_BELVAVAN_INFO_" + currencyData.countryCode, CountrySpInfo.entityToJson(countrySpInfo).toString());
                    callback.onResult(countrySpInfo);
                }
            });
            PaySdkManager.singleExecutor.submit(blockCallback);
        }
        return true;
    }

}
