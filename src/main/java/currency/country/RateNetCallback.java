/*
 * Handles the server rate response for RateCenter.requestRateFromServer and keeps the pair, the
 * caller's callback, the context and the RateCenter so that either outcome can be completed. A
 * response whose code field equals "0000" goes to refreshRateConfig with a RateFetchListener. An
 * HTTP error, an empty body, unparseable JSON, a missing code or any other code falls back to
 * fetchRate.
 */
package currency.country;

import android.content.Context;
import android.text.TextUtils;

import network.http.HttpCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class RateNetCallback extends HttpCallback<String> {
    public final String fromCurrency;
    public final String toCurrency;
    public final RateCenter.RateCallback callback;
    public final RateCenter rateCenter;public final Context context;
    public RateNetCallback(RateCenter rateCenter, Context context, String fromCurrency, String toCurrency, RateCenter.RateCallback callback){
        this.rateCenter = rateCenter;
        this.context = context;
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
        this.callback = callback;
    }
    @Override
    public void onError(Call call, int errorCode, String errorMassage) {
        rateCenter.fetchRate(context,fromCurrency, toCurrency, callback);
    }
    @Override
    public void onSuccess(Call call, String response) {
        // An empty response falls back to fetchRate like any other failure.
        if(TextUtils.isEmpty(response)){
            rateCenter.fetchRate(context,fromCurrency, toCurrency, callback);
            return;
        }
        boolean rateRight = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when code is absent, and the catch treats that as a bad response.
            if (jsonObject.getString("code").equals("0000")) {
                rateRight = true;
            } else {
                rateRight = false;
            }
        } catch (Exception e) {
            rateRight = false;
        }
        if(rateRight){
            //刷新存储的汇率配置文件
            rateCenter.refreshRateConfig(context, response, fromCurrency, toCurrency, new RateFetchListener(this));
        }else{
            rateCenter.fetchRate(context,fromCurrency, toCurrency, callback);
        }
    }
}
