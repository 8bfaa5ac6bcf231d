/*
 * Looks up price points for an MCC+MNC pair and turns them into a SupportPayInfoEntity with one
 * PriceEntity per money entry. findPayInfo reads the cached config file and getCachedPayInfo reads
 * a single-country JSON. getCachedConfig parses the file lazily into a static list that
 * ConfigPutTask later edits in place. syncConfig first copies the bundled asset into the files
 * directory, then queues a ConfigPutTask to merge the new data and rewrite the file.
 */
package app.pay.support.config;

import android.content.Context;
import android.text.TextUtils;

import currency.country.PaySdkManager;
import app.pay.helper.FileHelper;
import app.pay.helper.PayLogger;
import app.pay.config.model.CountryList;
import app.pay.config.model.MccConfig;
import app.pay.config.model.MoneyConfig;
import app.pay.config.model.OperatorConfig;
import app.pay.config.parser.ConfigParser;

import com.transsion.pay.paysdk.manager.entity.PriceEntity;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;

import java.util.List;

/**
 * 解析支持的支付配置
 */
public class SupportPayParser {
    /**
     * The index of an MCC in mccList selects the currency string at the same index in
     * currencyCodes.
     */
    public static int[] mccList = {};
    public static String[] currencyCodes = {"", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            ""};
    /**
     * Filled once by getCachedConfig and shared with ConfigPutTask, which changes it in place.
     */
    public static CountryList cachedConfig;

    /**
     * 解析配置
     *
     * @param mCcMnc 格式是mcc+mnc
     * @return 支付相关内存模型
     */
    public static SupportPayInfoEntity findPayInfo(Context context, String mCcMnc) {
        // The mcc is compared as text and the mnc as an integer. A matching country with a null or
        // empty operator list, or a matched operator without money entries, returns null straight
        // away. A country with operators but no matching mnc lets the search continue. Any
        // exception, such as a short mCcMnc or a non-numeric mnc, also yields null.
        try {
            CountryList countryList = getCachedConfig(context);
            if (countryList == null) {
                return null;
            }
            List<MccConfig> countryConfigs = countryList.getCountries();
            if (countryConfigs != null && countryConfigs.size() != 0) {
                String mCcStr = mCcMnc.substring(0, 3);
                String mNcStr = mCcMnc.substring(3);
                for (MccConfig countryConfig : countryConfigs) {
                    if (!TextUtils.isEmpty(countryConfig.getMcc()) && !TextUtils.isEmpty(mCcStr)
                            && mCcStr.equals(countryConfig.getMcc())) {
                        List<OperatorConfig> operatorConfigs = countryConfig.getOperators();
                        if (operatorConfigs != null) {
                            if (operatorConfigs.size() > 0) {
                                for (OperatorConfig operatorConfig : operatorConfigs) {
                                    // Integer comparison makes "02" match "2". A non-numeric mnc
                                    // on any operator checked throws, and the whole lookup returns
                                    // null.
                                    if (Integer.parseInt(mNcStr) == Integer.parseInt(operatorConfig.getMnc())) {
                                        SupportPayInfoEntity entity = new SupportPayInfoEntity();
                                        List<MoneyConfig> moneyConfigs = operatorConfig.getMoneys();
                                        if (moneyConfigs != null && moneyConfigs.size() > 0) {
                                            for (MoneyConfig moneyConfig : moneyConfigs) {
                                                PriceEntity priceEntity = new PriceEntity();
                                                // Money entries without keycodes are skipped, so the
                                                // returned entity can hold an empty price list.
                                                if (moneyConfig.getKeycodes() == null || moneyConfig.getKeycodes().isEmpty()) {
                                                    continue;
                                                }
                                                priceEntity.price = (Double.parseDouble(moneyConfig.getMoney()));
                                                // An MCC not found in mccList gets an empty currency
                                                // string instead of throwing.
                                                int index = indexOf(mccList, Integer.parseInt(mCcStr));
                                                if (-1 == index) {
                                                    priceEntity.currency = ("");
                                                } else {
                                                    priceEntity.currency = currencyCodes[index];
                                                }
                                                priceEntity.keyCodes = (moneyConfig.getKeycodes());
                                                entity.priceEntities.add(priceEntity);
                                            }
                                            entity.mcc = mCcStr;
                                            entity.mnc = mNcStr;
                                            return entity;
                                        } else {
                                            return null;
                                        }
                                    }
                                }
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                }
                return null;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * A missing or empty file returns null without storing anything, so the next call reads the
     * file again; the same happens if parsing yields null. Once a list is stored, it is reused
     * until cachedConfig is reassigned.
     */
    public static CountryList getCachedConfig(Context context) {
        if (cachedConfig == null) {
            synchronized (SupportPayParser.class) {
                if (cachedConfig == null) {
                    // 本地支付配置
                    String json = ConfigFileHelper.readConfigFile(context);
                    if (TextUtils.isEmpty(json)) {
                        // read error
                        return null;
                    }
                    cachedConfig = ConfigParser.parseCountryList(json);
                }
            }
        }
        return cachedConfig;
    }

    /**
     * Linear scan returning the first index holding key, or -1 when none does.
     */
    public static int indexOf(int[] array, int key) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从缓存的配置 JSON 中获取支付信息
     *
     * @param mCcMnc 格式是mcc+mnc
     */
    public static SupportPayInfoEntity getCachedPayInfo(Context context, String mCcMnc, String countryJsonStr) {
        // Empty input or "{}" returns null without parsing.
        if (TextUtils.isEmpty(countryJsonStr)) {
            return null;
        }
        if ("{}".equals(countryJsonStr)) {
            return null;
        }
        try {
            // Only the first operator is checked. It matches when the mcc is equal as text and the
            // mnc is equal as an integer. Unlike findPayInfo, money entries without keycodes are
            // kept here. Any parse error is logged and returns null.
            MccConfig countryConfigs = ConfigParser.parseCountryConfig(countryJsonStr).getCountryConfig();
            if (countryConfigs == null) {
                return null;
            }
            List<OperatorConfig> operatorConfigs = countryConfigs.getOperators();
            if (operatorConfigs != null && operatorConfigs.size() > 0) {
                String mCcStr = mCcMnc.substring(0, 3);
                String mNcStr = mCcMnc.substring(3);

                if (mCcStr.equals(countryConfigs.getMcc())
                        && Integer.parseInt(mNcStr) == Integer.parseInt(operatorConfigs.get(0).getMnc())) {
                    SupportPayInfoEntity entity = null;
                    List<MoneyConfig> moneyConfigs = operatorConfigs.get(0).getMoneys();
                    if (moneyConfigs != null && moneyConfigs.size() != 0) {
                        for (MoneyConfig moneyConfig : moneyConfigs) {
                            PriceEntity priceEntity = new PriceEntity();
                            priceEntity.price = (Double.parseDouble(moneyConfig.getMoney()));
                            int index = indexOf(mccList, Integer.parseInt(mCcStr));
                            if (-1 == index) {
                                priceEntity.currency = ("");
                            } else {
                                priceEntity.currency = currencyCodes[index];
                            }
                            // The money list is non-empty here, so the loop runs at least once and
                            // entity is set before mcc and mnc are assigned.
                            if (entity == null) {
                                entity = new SupportPayInfoEntity();
                            }
                            priceEntity.keyCodes = moneyConfig.getKeycodes();
                            entity.priceEntities.add(priceEntity);
                        }
                        entity.mcc = mCcStr;
                        entity.mnc = mNcStr;
                        return entity;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            PayLogger.info("ParseSupport", "getCacheConfigure: parse error");
            return null;
        }
        return null;
    }

    /**
     * 同步配置
     */
    public static void syncConfig(Context context, String jsonStr, String mCcMnc, String mNcStr, SupportConfigCallback callback) {
        // The merge is queued only after the asset copy succeeds; a copy error reports onFailed
        // and no merge runs.
        FileHelper.copyAssetAsync(context, "", ConfigFileHelper.CACHE_CONFIG_FILE_NAME, new FileHelper.FileCallback() {

            @Override
            public void onSuccess() {
                PayLogger.error("ParseSupport", "onSuccess: ------------------:" + mCcMnc);
                Context appContext = context;
                String configcountry = jsonStr;
                String mcc = mCcMnc;
                String mnc = mNcStr;
                SupportConfigCallback cb = callback;
                // An empty mcc skips the merge but still reports success.
                if (TextUtils.isEmpty(mcc)) {
                    cb.onSuccess();
                    return;
                }
                // The merge and file write run on PaySdkManager.singleExecutor rather than in the
                // copy callback.
                PaySdkManager.singleExecutor.execute(new ConfigPutTask(appContext, configcountry, cb, mcc, mnc));

            }

            @Override
            public void onError(String errorMsg) {
                PayLogger.error("ParseSupport", "onFailed: ------------------:" + mCcMnc + ",error:" + errorMsg);
                callback.onFailed();
            }
        });
    }

    /**
     * onSuccess is also sent when nothing was written; onFailed comes only from a copy error or an
     * unexpected exception during the merge.
     */
    public interface SupportConfigCallback {

        void onSuccess();

        void onFailed();
    }
}
