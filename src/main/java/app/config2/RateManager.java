/*
 * Resolves an exchange rate for a currency pair in layers: a per-pair JSON cache in preferences,
 * then a local rate_config file, then the network. getRate first asks FileUtils to copy the
 * rateinfo asset to rate_config, answers the caller from the cache or file, and, when the cache is
 * missing or its last network date differs from today's date string, requests fresh rates. An
 * accepted response overwrites rate_config and the cache for later calls but never reaches the
 * caller's callback. File parsing runs on SessionManager.singlePool.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.DateStringUtil;
import app.support.FileUtils;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.pay.paysdk.manager.entity.RateData;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

public class RateManager {

    public interface RateCallback {
        void onRate(RateData rate);
    }

    /**
     * Both outcomes continue with null, so a failed copy does not stop getRate; the argument
     * carries nothing and only the timing matters.
     */
    public final void fetchRateConfig(final Context context, final RateCallback callback) {
        FileUtils.copyAssetAsync(context, "rateinfo", "rate_config", new FileUtils.FileCallback() {
            @Override
            public void onSuccess() {
                callback.onRate(null);
            }

            @Override
            public void onError(String error) {
                callback.onRate(null);
            }
        });
    }

    public final String currentDateString() {
        return DateStringUtil.getDateString();
    }

    public final RateData loadCachedRate(Context context, String from, String to) {
        // Keys are per currency pair, e.g. USD to NGN gives "BELVAVAN_DATA_RATE_DATA_USD_NGN".
        String json = PrefsHelper.getPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_RATE_DATA_" + from + "_" + to, "");
        // An empty or "{}" string counts as no cache and returns null, sending getRate to the
        // local file.
        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
            return RateData.jsonToRate(json);
        }
        return null;
    }

    public void getRate(final Context context, final String sourceCurrency, final String targetCurrency, final RateCallback callback) {
        fetchRateConfig(context, new RateCallback() {
            @Override
            public void onRate(RateData rateData) {
                // The cache key is per pair but this date key is shared, so a successful refresh
                // of any pair marks every pair current for the day.
                boolean expired = !TextUtils.equals(PrefsHelper.getPref(SessionManager.getInstance().appContext, "BELVAVAN_LAST_NET_DATE_RATE", ""), currentDateString());
                RateData rate = loadCachedRate(context, sourceCurrency, targetCurrency);
                // Cached with a current date returns the cache and makes no request; cached but
                // stale returns the cache and then refreshes; nothing cached reads the local file,
                // caches a non-null result and always refreshes.
                if (rate == null) {
                    loadLocalRate(context, sourceCurrency, targetCurrency, new RateCallback() {
                        @Override
                        public void onRate(RateData data) {
                            if (data != null) {
                                PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_RATE_DATA_" + sourceCurrency + "_" + targetCurrency, RateData.rateToJson(data).toString());
                            }
                            callback.onRate(data);
                        }
                    });
                } else {
                    callback.onRate(rate);
                }
                // Refresh from the network when nothing is cached or the cache is not from today
                if (!expired && rate != null) {
                    return;
                }
                requestRateFromNet(context, sourceCurrency, targetCurrency);
            }
        });
    }

    public final void requestRateFromNet(final Context context, final String sourceCurrency, final String targetCurrency) {
        // Network errors are ignored, leaving cache and file untouched; the caller already got its
        // answer from getRate.
        HttpUtil.get(ApiConfig.RATE_URL, new ObjectCallback<String>() {
            @Override
            public void onSuccess(Call call, String responseStr) {
                if (TextUtils.isEmpty(responseStr)) {
                    return;
                }
                boolean success = false;
                try {
                    // Only a body whose code is the string "0000" is accepted; a missing code or
                    // unparsable JSON throws and leaves success false.
                    JSONObject json = new JSONObject(responseStr);
                    String code = json.getString("code");
                    success = code.equals("0000");
                } catch (Exception e) {
                    // malformed response is treated as a failure
                }
                if (success) {
                    parseAndSaveRate(context, responseStr, sourceCurrency, targetCurrency, new RateCallback() {
                        @Override
                        public void onRate(RateData data) {
                            if (data == null) {
                                return;
                            }
                            // The date is recorded only after a positive rate was parsed, so a
                            // rejected body keeps the day expired and the next getRate retries.
                            PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_LAST_NET_DATE_RATE", currentDateString());
                            PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_RATE_DATA_" + sourceCurrency + "_" + targetCurrency, RateData.rateToJson(data).toString());
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, int code, String msg) {
            }
        });
    }

    public final void loadLocalRate(final Context context, final String sourceCurrency, final String targetCurrency, final RateCallback callback) {
        // Runs on the pool, so callback is invoked on a pool thread rather than the caller's.
        SessionManager.singlePool.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils.getFilesDirPath(context), "rate_config");
                String localPath = file.getAbsolutePath();
                String content = FileUtils.readFile(localPath);
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject quotes = json.getJSONObject("quotes");
                    // Only the target currency is looked up; the source is copied into the result
                    // without affecting the rate. With quotes {"NGN":1500.0} and target NGN the
                    // rate is 1500.0; a missing key throws and a value of 0 or less falls through,
                    // both ending in null.
                    double rateValue = quotes.getDouble(targetCurrency);
                    if (rateValue > 0) {
                        RateData obj = new RateData();
                        obj.rate = rateValue;
                        obj.fromCurrency = sourceCurrency;
                        obj.toCurrency = targetCurrency;
                        callback.onRate(obj);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("RateCenter", "parseLocalRate-onFail: ------------------filePath:" + localPath + ",excep:" + e.getMessage());
                }
                callback.onRate(null);
            }
        });
    }

    public final void parseAndSaveRate(final Context context, final String rateData, final String fromCcy, final String toCcy, final RateCallback callback) {
        SessionManager.singlePool.submit(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(rateData)) {
                    callback.onRate(null);
                    return;
                }
                File file = new File(FileUtils.getFilesDirPath(context), "rate_config");
                try {
                    JSONObject json = new JSONObject(rateData);
                    JSONObject quotes = json.getJSONObject("quotes");
                    double rateValue = quotes.getDouble(toCcy);
                    // The file is rewritten with the whole response only when the requested pair
                    // has a positive rate, so a body lacking that quote leaves the previous
                    // rate_config in place.
                    if (rateValue > 0) {
                        FileUtils.writeFile(file.getAbsolutePath(), json.toString());
                        RateData obj = new RateData();
                        obj.rate = rateValue;
                        obj.fromCurrency = fromCcy;
                        obj.toCurrency = toCcy;
                        callback.onRate(obj);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("RateCenter", "refreshRateConfig-onFail: ------------------rateData:" + rateData + ",excep:" + e.getMessage());
                }
                // Reached on a non-positive rate or any exception inside the try, so the callback
                // is always called exactly once.
                callback.onRate(null);
            }
        });
    }
}
