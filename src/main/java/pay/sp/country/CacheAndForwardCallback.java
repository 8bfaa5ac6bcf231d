/*
 * Wraps a country SP callback for a remote result. A null result is replaced by whatever
 * loadLocalCountrySp finds in the preference cache or the config file. A non-null result is stored
 * under a per-country preference key, stamped with the current date and queued for the config file
 * on singleExecutor before being passed on.
 */
package pay.sp.country;

import app.support.DateStringUtil;
import app.pay.helper.PayLogger;
import app.pay.helper.SpUtils;
import currency.country.PaySdkManager;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;

import org.json.JSONObject;

public class CacheAndForwardCallback implements CountrySpLoader.CountrySpCallback {
    public final CountrySpLoader.CountrySpCallback callback;
    public final CountrySpLoader loader;
    public final CountryCurrencyData currencyData;
    public CacheAndForwardCallback(CountrySpLoader loader, CountryCurrencyData currencyData,
                            CountrySpLoader.CountrySpCallback callback) {
        this.loader = loader;
        this.currencyData = currencyData;
        this.callback = callback;
    }

    @Override
    public void onResult(CountrySpInfo countrySpDefault) {
        // A null here means the remote load failed, so the local cache or file answers instead,
        // possibly on the executor thread.
        if (countrySpDefault == null) {
            loader.loadLocalCountrySp(currencyData, new CountrySpLoader.CountrySpCallback() {

                @Override
                public void onResult(CountrySpInfo countrySpInfo) {
                    PayLogger.info("aa", "getLocalCountrySp DONE countrySpInfo:" + countrySpInfo);
                    callback.onResult(countrySpInfo);
                }
            });
            return;
        }

        JSONObject mCountrySpJson = CountrySpInfo.entityToJson(countrySpDefault);
        // The file update is queued and may finish after the callback below; the two preference
        // writes happen before it.
        PaySdkManager.singleExecutor.submit(new SaveLocalConfigTask(loader, PaySdkManager.getInstance().appContext, countrySpDefault));
        // Same key pattern that loadLocalCountrySp reads, so the next local load sees this result.
        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_BELVAVAN_INFO_" + currencyData.countryCode, mCountrySpJson.toString());
        SpUtils.put(PaySdkManager.getInstance().appContext, "LAST_NET_DATE_BELVAVAN", DateStringUtil.getCurrentDate());

        callback.onResult(countrySpDefault);
    }
}
