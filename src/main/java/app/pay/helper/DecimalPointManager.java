/*
 * Keeps a per-country minimum number of decimal places and rounds amounts up to it.
 * fetchDecimalPoint loads the country table from the network at most once per calendar day,
 * storing the JSON and the fetch date through SpUtils, and reads that stored copy on other calls.
 * decimalPoint stays -1 until a country matches, and while it is -1 both rounding methods leave
 * amounts alone.
 */
package app.pay.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.transsion.pay.paysdk.manager.entity.MinDecimalpointEntity;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;

import app.support.DateStringUtil;

import currency.country.ApiUrls;
import currency.country.PaySdkManager;
import network.http.HttpCallback;
import network.http.HttpClient;
import pay.sp.common.PayUtils;

import java.math.BigDecimal;

import okhttp3.Call;

public class DecimalPointManager {
    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final DecimalPointManager INSTANCE = new DecimalPointManager();
    }
    public static DecimalPointManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * -1 means unknown. It is set only when a country matches and is never reset, so a value from
     * an earlier country or an earlier fetch stays in place.
     */
    public int decimalPoint = -1;

    /**
     * Returns 0, not the input, when no rounding applies, so callers must read 0 as no change.
     * Rounding is ROUND_UP, away from zero: with a limit of 2, an amount that counts as three
     * places, such as 10.123, becomes 10.13.
     */
    public double roundAmount(double amount) {
        if (getInstance().decimalPoint != -1 && CommonUtils.countDecimalPlaces(amount) > getInstance().decimalPoint) {
            amount=new BigDecimal(amount) .setScale(getInstance().decimalPoint, BigDecimal.ROUND_UP).doubleValue();
            return amount;
        }
        return 0;
    }
    /**
     * Same rule as roundAmount, but it rewrites the entity in place and leaves it untouched when
     * no rounding applies.
     */
    public void roundStartPayAmount(StartPayEntity startPayEntity) {
        if (getInstance().decimalPoint != -1 && CommonUtils.countDecimalPlaces(startPayEntity.amount) > getInstance().decimalPoint) {
            startPayEntity.amount=new BigDecimal(startPayEntity.amount) .setScale(getInstance().decimalPoint, BigDecimal.ROUND_UP).doubleValue();
        }
    }
    /**
     * The first matching entry wins. A null result or list leaves decimalPoint unchanged, and
     * countryCode must be non-null because equals is called on it.
     */
    public void setDecimalPointForCountry(MinDecimalpointEntity result, String countryCode) {

        if (result == null || result.dataDTOList == null) return;

        for (MinDecimalpointEntity.DataDTO data : result.dataDTOList) {
            if (countryCode.equals(data.countryCode)) {
                decimalPoint = data.minDecimalPoint;
                PayLogger.debug("", "minDecimalPoint----:" + decimalPoint);

                return;
            }
        }
    }
    public void fetchDecimalPoint(String countryCode) {
        // An empty stored date never equals today, so a first run or a cleared cache always
        // fetches.
        String dataTagCuntrysConfigDate = (String) SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_CUNTRYS_CONFIG_DATE", "");
        // The config is refreshed from the network at most once per day
        boolean isNeedNetWork = !TextUtils.equals(dataTagCuntrysConfigDate, DateStringUtil.today());
        if (isNeedNetWork) {
            HttpClient.post(ApiUrls.currencyConfigUrl, null, new HttpCallback<MinDecimalpointEntity>() {
                @Override
                public void onSuccess(Call call, MinDecimalpointEntity result) {
                    // On a non-"200" code the cache and date are cleared so the next call fetches
                    // again; passing null then leaves decimalPoint as it was.
                    if (result.code.equals("200")) {

                        String configString = PayUtils.toJson(result);
                        PayLogger.debug("", "MinDecimalpointEntity-configString--content:" + configString);
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CUNTRYS_CONFIG", configString);
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CUNTRYS_CONFIG_DATE", DateStringUtil.today());
                        setDecimalPointForCountry(result, countryCode);

                    } else {
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CUNTRYS_CONFIG", "");
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CUNTRYS_CONFIG_DATE", "");
                        setDecimalPointForCountry(null,countryCode);
                    }
                }

                // Nothing is stored on a network error, so the date is not written and the next
                // call retries the fetch.
                @Override
                public void onError(Call call, int errorCode, String errorMessage) {
                }
            });

        } else {
            // An empty or unparsable stored config leaves decimalPoint as it was.
            String configString = (String) SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_CUNTRYS_CONFIG", "");
            PayLogger.debug("", "MinDecimalpointEntity-configString:" + configString);
            MinDecimalpointEntity configCahce = null;
            if (!TextUtils.isEmpty(configString)) {
                try {
                    configCahce = PayUtils.fromJson(configString, MinDecimalpointEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (configCahce == null || configCahce.dataDTOList == null) {
                    return;
                }

                for (MinDecimalpointEntity.DataDTO data : configCahce.dataDTOList) {
                    if (countryCode.equals(data.countryCode)) {
                        decimalPoint = data.minDecimalPoint;
                        PayLogger.debug("", "minDecimalPoint----:" + decimalPoint);

                        return;
                    }
                }
            }
        }
    }


}
