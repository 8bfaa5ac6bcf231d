/*
 * Supplies exchange rates from three sources: a per-pair cache in shared preferences, a local
 * rate_config file seeded from assets, and a server endpoint. requestRate goes to the server
 * through RateNetCallback. A good response rewrites rate_config and the cache. A failure falls
 * back to fetchRate, which tries the cache first and then parses the local file. Parsing and
 * refreshing run on PaySdkManager.singleExecutor, so their RateCallback results arrive on that
 * thread, with null whenever no positive rate can be read.
 */
package currency.country;

import android.content.Context;
import android.text.TextUtils;

import app.support.DateStringUtil;
import app.pay.helper.FileHelper;
import app.pay.helper.PayLogger;
import app.pay.helper.SpUtils;
import network.http.HttpClient;

import com.transsion.pay.paysdk.manager.entity.RateData;

import java.io.File;

import org.json.JSONObject;

public class RateCenter {
    /**
     * Looks up the pair under "DATA_RATE_DATA_" plus both codes (USD and NGN give
     * "DATA_RATE_DATA_USD_NGN"), the same key fetchRate and RateFetchListener write. An empty
     * value or "{}" counts as no cache and yields null.
     */
    public final RateData readCachedRate(Context context,String fromCurrency, String toCurrency) {
        String cacheKey = "DATA_RATE_DATA_" + fromCurrency + "_" + toCurrency;
        String cacheRateConfig = SpUtils.get(PaySdkManager.getInstance().appContext, cacheKey, "");
        if (TextUtils.isEmpty(cacheRateConfig) || "{}".equals(cacheRateConfig)) {
            return null;
        }
        return RateData.jsonToRate(cacheRateConfig);
    }
    /**
     * RateFetchListener stores this value as LAST_NET_DATE_RATE after each successful network
     * fetch.
     */
    public final String currentRateTag(){
        return DateStringUtil.today();
    }
    //初始化加载默认汇率的配置,生成系统内置的配置文件
    public final void loadRateConfig(Context context, RateCallback callback){
        // The callback gets null on both success and error, so it only signals that the copy
        // attempt has finished; callers must read the file themselves.
        FileHelper.copyAssetAsync(context, "rateinfo", "rate_config", new FileHelper.FileCallback() {
            @Override
            public void onSuccess() {
               callback.onRateResult(null);
            }
            @Override
            public void onError(String errorMessage) {
                callback.onRateResult(null);
            }
        });
    }

    public void requestRate(Context context, String fromCurrency, String toCurrency, RateCallback callback){
        requestRateFromServer(context, fromCurrency, toCurrency, callback);
    }

    /**
     * The rate is read from the "quotes" object under the toCurrency key alone; fromCurrency is
     * only copied into the result. For example, quotes {"NGN":460.5} with toCurrency NGN give rate
     * 460.5. An empty response, a missing key, a rate of zero or less, or any exception ends in a
     * null callback.
     */
    public final void refreshRateConfig(final Context context, final String rateData, final String fromCurrency, final String toCurrency, final RateCallback callback){
        PaySdkManager.singleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(rateData)){
                    callback.onRateResult(null);
                    return;
                }
                File file = new File(FileHelper.getFilesDirPath(context), "rate_config");
                try {
                    JSONObject jsonObject = new JSONObject(rateData);
                    JSONObject rate = jsonObject.getJSONObject("quotes");
                    double value = rate.getDouble(toCurrency);
                    if(value > 0){
                        // Written before the callback, so a later parseLocalRate already sees the
                        // fresh quotes.
                        FileHelper.writeFileText(file.getAbsolutePath(), jsonObject.toString());
                        RateData rateData = new RateData();
                        rateData.rate = value;
                        rateData.fromCurrency = fromCurrency;
                        rateData.toCurrency = toCurrency;
                        callback.onRateResult(rateData);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PayLogger.error("RateCenter", "refreshRateConfig-onFail: ------------------rateData:" + rateData + ",excep:" + e.getMessage());
                }
                callback.onRateResult(null);
            }
        });
    }

    /**
     * Local fallback path. It waits for the asset copy in loadRateConfig to finish, then returns
     * the cached pair if there is one. Otherwise it parses rate_config and caches a non-null
     * result under the pair key before passing it on. A null parse result is passed through
     * uncached.
     */
    public final void fetchRate(final Context context,final String fromCurrency, final String toCurrency, final RateCallback callback){

        //1.读取缓存的汇率数据-----key=fromCurrency_toCurrency
        //2.读取系统内置的汇率文件  没有则从assets里拷贝  ---文件唯一，会被更新

        loadRateConfig(context, new RateCallback() {
            @Override
            public void onRateResult(RateData rateData1) {
                //1.读取缓存的汇率数据
                RateData cachedRate = readCachedRate(context,fromCurrency,toCurrency);
                //有缓存直接返回
                if(cachedRate==null){
                    //2.读取系统内置的汇率数据
                    RateCenter.this.parseLocalRate(context,fromCurrency,toCurrency,new RateCallback() {
                        @Override
                        public void onRateResult(RateData rateData) {
                            if(rateData!=null){
                                //缓存一份汇率数据
                                String cacheKey = "DATA_RATE_DATA_" + fromCurrency + "_" + toCurrency;
                                SpUtils.put(PaySdkManager.getInstance().appContext, cacheKey, RateData.rateToJson(rateData).toString());
                            }
                            callback.onRateResult(rateData);
                        }
                    });
                }else{
                    callback.onRateResult(cachedRate);
                }
            }
        });
    }

    // 获取汇率
    public final void requestRateFromServer(Context context,String fromCurrency, String toCurrency, RateCallback callback){
        // RateNetCallback keeps this instance and every argument, so it can fall back to fetchRate
        // on failure.
        HttpClient.get(ApiUrls.rateUrl, new RateNetCallback(this,context,fromCurrency,toCurrency,callback));
    }

    /**
     * Same quotes lookup as refreshRateConfig, but it reads the local rate_config and writes
     * nothing. Content that fails to parse or lacks a positive rate for toCurrency gives null.
     */
    public final void parseLocalRate(final Context context,final String fromCurrency, final String toCurrency, final RateCallback callback){
        PaySdkManager.singleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileHelper.getFilesDirPath(context), "rate_config");
                String jsonStr = FileHelper.readFileText(file.getAbsolutePath());
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject rate = jsonObject.getJSONObject("quotes");
                    double value = rate.getDouble(toCurrency);
                    if(value > 0){
                        RateData rateData = new RateData();
                        rateData.rate = value;
                        rateData.fromCurrency = fromCurrency;
                        rateData.toCurrency = toCurrency;
                        callback.onRateResult(rateData);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PayLogger.error("RateCenter", "parseLocalRate-onFail: ------------------filePath:" + file.getAbsolutePath() + ",excep:" + e.getMessage());
                }
                callback.onRateResult(null);
            }
        });
    }
    public interface RateCallback{
        void onRateResult(RateData rateData);
    }
}
