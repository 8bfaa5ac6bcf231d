/*
 * Parses the HTTP reply to a remote country SP request and reports a CountrySpInfo through the
 * callback. Every failure path, an HTTP error, an empty body, a code other than "0000" or
 * unparsable JSON, reports null. A valid reply with a missing or malformed methodInfo still yields
 * a non-null record carrying only country and currency.
 */
package pay.sp.country;

import android.text.TextUtils;

import network.http.HttpCallback;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远端加载国家对应的SP信息的回调
 */
public class RemoteCountrySpCallback extends HttpCallback<String> {
    public final CountrySpLoader.CountrySpCallback callback;
    public final CountrySpLoader loader;
    public final CountryCurrencyData currencyData;

    public RemoteCountrySpCallback(CountrySpLoader loader, CountrySpLoader.CountrySpCallback callback, CountryCurrencyData currencyData) {
        this.loader = loader;
        this.callback = callback;
        this.currencyData = currencyData;
    }

    @Override
    public void onError(Call call, int code, String message) {
        callback.onResult(null);
    }

    @Override
    public void onSuccess(Call call, String result) {
        String response = (String) result;
        if (TextUtils.isEmpty(response)) {
            callback.onResult(null);
            return;
        }

        JSONObject resultJson;
        try {
            resultJson = new JSONObject(response);
            // A reply without a "code" key throws, and the outer catch turns that into a null
            // result.
            if (!resultJson.getString("code").equals("0000")) {
                callback.onResult(null);
                return;
            }
            CountrySpInfo countrySpInfo;
            try {
                JSONArray methodArray = resultJson.getJSONArray("methodInfo");
                countrySpInfo = CountrySpLoader.buildCountrySpInfo(loader, currencyData, methodArray);
            }catch (JSONException jsonException){
                // A non-null record with no SP entries, so a wrapper such as
                // CacheAndForwardCallback treats it as a success and stores it.
                countrySpInfo = new CountrySpInfo();
                countrySpInfo.countryCode = currencyData.countryCode;
                countrySpInfo.currency = currencyData.currency;
            }
            callback.onResult(countrySpInfo);
        } catch (Exception exception) {
            callback.onResult(null);
        }
    }
}
