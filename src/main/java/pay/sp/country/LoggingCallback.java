/*
 * Logs each country SP result and forwards it unchanged to the delegate; the loader argument is
 * not kept.
 */
package pay.sp.country;

import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;

public class LoggingCallback implements CountrySpLoader.CountrySpCallback {
    public final CountrySpLoader.CountrySpCallback delegate;
    public LoggingCallback(CountrySpLoader loader, CountrySpLoader.CountrySpCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(CountrySpInfo countrySpInfo) {
        PayLogger.info("aa", "getLocalCountrySp DONE countrySpInfo:" + countrySpInfo);
        delegate.onResult(countrySpInfo);
    }
}
