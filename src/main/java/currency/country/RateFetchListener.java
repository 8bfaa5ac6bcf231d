/*
 * Completes a successful server refresh. A non-null rate goes to the original callback first; then
 * today's tag is saved as LAST_NET_DATE_RATE and the rate is cached under the pair key that
 * readCachedRate reads. A null result falls back to fetchRate with the same arguments.
 */
package currency.country;

import app.pay.helper.SpUtils;

import com.transsion.pay.paysdk.manager.entity.RateData;

public class RateFetchListener implements RateCenter.RateCallback{
    public final RateNetCallback netCallback;
    public RateFetchListener(RateNetCallback netCallback){
        this.netCallback = netCallback;
    }
    @Override
    public void onRateResult(RateData rateData) {
        if(rateData!=null){
            netCallback.callback.onRateResult(rateData);
            //记录走网络请求的日期
            SpUtils.put(PaySdkManager.getInstance().appContext, "LAST_NET_DATE_RATE", netCallback.rateCenter.currentRateTag());
            //缓存一份汇率数据
            String cacheKey_xxx = "DATA_RATE_DATA_" + netCallback.fromCurrency + "_" + netCallback.toCurrency;
            SpUtils.put(PaySdkManager.getInstance().appContext, cacheKey_xxx, RateData.rateToJson(rateData).toString());
        }else{
            netCallback.rateCenter.fetchRate(netCallback.context,netCallback.fromCurrency, netCallback.toCurrency, netCallback.callback);
        }
    }
}
