/*
 * Merges one freshly downloaded country config into the cached country list, rewrites the cache
 * file, then reports through the callback. Only the first country and its first operator are taken
 * from the new JSON. For the task's mcc and mnc, the task replaces that operator's money list,
 * appends the operator, sets the operator list, or appends the whole country. The cached list
 * comes from SupportPayParser.getCachedConfig, so the changes are also made in place on the shared
 * in-memory object. syncConfig schedules the task on PaySdkManager.singleExecutor.
 */
package app.pay.support.config;

import android.content.Context;
import android.text.TextUtils;

import pay.sp.common.PayUtils;
import app.pay.helper.FileHelper;
import app.pay.helper.PayLogger;
import app.pay.config.model.CountryList;
import app.pay.config.model.MccConfig;
import app.pay.config.model.OperatorConfig;
import app.pay.config.parser.ConfigParser;

import java.io.File;

public final class ConfigPutTask implements Runnable {
    public final Context appContext;
    public final String configJson;
    public final SupportPayParser.SupportConfigCallback callback;
    public final String mcc;
    public final String mnc;

    public ConfigPutTask(Context context, String configcountry, SupportPayParser.SupportConfigCallback cb, String mCcMnc, String mNcStr) {
        appContext = context;
        configJson = configcountry;
        callback = cb;
        mcc = mCcMnc;
        mnc = mNcStr;
    }

    @Override
    public void run() {
        try {
            //获取此mcc mnc 下最新的payamounts
            CountryList cacheCountries = SupportPayParser.getCachedConfig(appContext);
            CountryList newCountries = ConfigParser.parseCountryList(configJson);
            boolean hasCountries = true;
            boolean hasOpeators = true;
            CountryList codeContainer = null;
            // A missing cache is replaced by a new CountryList; if that list has no countries, the
            // whole new list is adopted in the final else branch.
            if (cacheCountries == null) {
                codeContainer = new CountryList();
            } else {
                codeContainer = cacheCountries;
            }

            // Both flags gate the final write. They start true and are cleared while searching, so
            // the file is rewritten only when the mcc and the mnc were found or added.
            if (codeContainer.getCountries() != null) {
                hasCountries = false;
                for (MccConfig country : codeContainer.getCountries()) {
                    if (country.getMcc().equals(mcc)) {
                        hasCountries = true;
                        //获得此处数据
                        if (country.getOperators() != null) {
                            hasOpeators = false;
                            for (OperatorConfig operatorConfig : country.getOperators()) {
                                // The mnc is compared as text here; only the first operator with
                                // an exactly equal mnc is updated.
                                if (!TextUtils.equals(operatorConfig.getMnc(), mnc)) {
                                    continue;
                                }
                                //更新
                                hasOpeators = true;
                                try {
                                    // A null parse result clears this operator's money list
                                    // instead of keeping the old one.
                                    if (newCountries == null) {
                                        operatorConfig.setMoneys(null);
                                    } else {
                                        operatorConfig.setMoneys(newCountries
                                                .getCountries().get(0).getOperators()
                                                .get(0).getMoneys());
                                    }

                                } catch (Exception e) {
                                    // On failure the callback still receives onSuccess, and
                                    // nothing is written to the file.
                                    PayLogger.error("ParseSupport", "put: ------------------e:" + mcc + ",excep:" + e.getMessage());
                                    //更新失败，不写入缓存文件
                                    callback.onSuccess();
                                    return;
                                }
                                break;
                            }

                            // No operator has this mnc, so the first operator from the new data is
                            // appended. A null parse result ends the task with onSuccess and no
                            // write. If the append throws, hasOpeators stays false and the write
                            // is skipped.
                            if (!hasOpeators) {
                                if (newCountries == null) {
                                    callback.onSuccess();
                                    return;
                                }
                                try {
                                    //mnc 没有，追加mnc
                                    country.getOperators().add(newCountries
                                            .getCountries().get(0).getOperators().get(0));
                                    hasOpeators = true;
                                } catch (Exception e) {
                                    PayLogger.error("ParseSupport", "put: ------------------e:" + mcc + ",excep:" + e.getMessage());
                                }
                            }
                        } else {
                            // The country has no operator list, so it takes the new country's
                            // operators. A throw clears the flag, which skips the write.
                            if (newCountries == null) {
                                callback.onSuccess();
                                return;
                            }
                            try {
                                //mnc 没有，追加mnc
                                country.setOperators(newCountries.getCountries().get(0).getOperators());
                                hasOpeators = true;
                            } catch (Throwable e) {
                                //设置失败，不写入缓存文件
                                hasOpeators = false;
                            }
                        }

                        break;
                    }
                }

                // The mcc is not in the cache, so the first new country is appended. If that
                // throws, hasCountries stays false and nothing is written.
                if (!hasCountries) {
                    try {
                        if (newCountries == null) {
                            callback.onSuccess();
                            return;
                        }
                        codeContainer.getCountries().add(newCountries.getCountries().get(0));
                        hasCountries = true;
                        hasOpeators = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // The cache has no country list at all, so the new list is taken whole.
                if (newCountries == null) {
                    callback.onSuccess();
                    return;
                }

                codeContainer.setCountries(newCountries.getCountries());
                hasCountries = true;
                hasOpeators = true;
            }
            // Serialised with PayUtils.toJson into the same file that readConfigFile reads.
            if (hasCountries && hasOpeators) {
                FileHelper.writeFileText(new File(FileHelper.getFilesDirPath(appContext), ConfigFileHelper.CACHE_CONFIG_FILE_NAME).getAbsolutePath(), PayUtils
                        .toJson(codeContainer));
            }

            callback.onSuccess();

        } catch (Exception e) {
            e.printStackTrace();
            PayLogger.error("ParseSupport", "put-onFail: ------------------e:" + mcc + ",excep:" + e.getMessage());
            callback.onFailed();
        }
    }
}
