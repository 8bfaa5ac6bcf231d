/*
 * Runs on an executor to look up one country's record in the BELVAVAN_CONFIG file under the app's
 * files directory. The callback is invoked on the thread that executes run.
 */
package pay.sp.country;

import android.content.Context;

import app.pay.helper.FileHelper;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks for this country's record in the BELVAVAN_CONFIG JSON array. Reports the first match, or
 * null when the file is absent, unparsable or has no match.
 */
public class LoadLocalConfigTask implements Runnable {

    public final CountrySpLoader.CountrySpCallback callback;
    public final CountryCurrencyData currencyData;
    public final Context context;

    public LoadLocalConfigTask(CountrySpLoader loader, Context context, CountryCurrencyData currencyData,
                        CountrySpLoader.CountrySpCallback callback) {
        this.context = context;
        this.currencyData = currencyData;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayLogger.info("aa", "initCountrySpInfoLocal DO ");
        String configStr = FileHelper.readFileText(new File(FileHelper.getFilesDirPath(context), "BELVAVAN_CONFIG").getAbsolutePath());
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(configStr);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                // An element that is not a JSON object throws here, which ends the scan with a
                // null result even if a later element would match.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                CountrySpInfo countrySpInfo = CountrySpInfo.jsonToEntity(jsonObject);
                // A record without a country code also throws here and ends the scan with null.
                if (countrySpInfo.countryCode.equals(currencyData.countryCode)) {
                    callback.onResult(countrySpInfo);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no record matches or when reading, parsing or comparing fails.
        callback.onResult(null);
    }
}
