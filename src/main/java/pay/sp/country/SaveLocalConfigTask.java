package pay.sp.country;

import android.content.Context;

import app.pay.helper.FileHelper;

import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces every record in BELVAVAN_CONFIG whose country matches. A country not yet in the file
 * is not added, and a missing or unparsable file is left as it is.
 */
public class SaveLocalConfigTask implements Runnable {
    public final Context context;
    public final CountrySpInfo spInfo;

    public SaveLocalConfigTask(CountrySpLoader loader, Context context, CountrySpInfo spInfo) {
        this.context = context;
        this.spInfo = spInfo;
    }

    @Override
    public void run() {
        JSONArray jsonArray;
        File file = new File(FileHelper.getFilesDirPath(context), "BELVAVAN_CONFIG");
        String configStr = FileHelper.readFileText(file.getAbsolutePath());
        try {
            jsonArray = new JSONArray(configStr);
            int size = jsonArray.length();
            for (int i = 0 ; i < size ; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                CountrySpInfo countrySpInfo = CountrySpInfo.jsonToEntity(jsonObject);
                if (countrySpInfo.countryCode.equals(spInfo.countryCode)) {
                    jsonArray.put(i, CountrySpInfo.entityToJson(spInfo));
                }
            }
            // Rewrites the whole array even when nothing matched.
            FileHelper.writeFileText(file.getAbsolutePath(), jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
