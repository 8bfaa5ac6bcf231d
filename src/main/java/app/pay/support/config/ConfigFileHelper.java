/*
 * Turns a pay method's settings into an SmsRule and enforces per-day and per-month send caps, with
 * the counters kept in shared preferences. It also builds request parameter maps and reads the
 * cached country config file. buildConfigEntry reads the first characters of the method's config
 * string as a day cap, a month cap and a show-box flag, and returns null whenever the method
 * should be skipped. readConfigFile reads the same file that ConfigPutTask writes and that
 * SupportPayParser parses into its cache.
 */
package app.pay.support.config;

import android.content.Context;
import android.text.TextUtils;

import currency.country.PaySdkManager;
import pay.sp.common.SpPayMethod;
import app.pay.helper.FileHelper;
import app.pay.helper.SimUtils;
import app.pay.helper.SpUtils;
import app.pay.config.model.SmsRule;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ConfigFileHelper {
    /**
     * File name inside the app files directory, shared by readConfigFile, the ConfigPutTask write
     * and the asset copy in syncConfig.
     */
    static final String CACHE_CONFIG_FILE_NAME = "confignew";

    /**
     * 根据支付方式构建短信规则
     */
    public static SmsRule buildConfigEntry(Context context, SpPayMethod payMethod, boolean force) {
        // Returns null when the method needs network but has no SMS content, or when a day or
        // month counter has already reached its cap; force bypasses both checks, but the counters
        // and the "-total" entries are still set up.
        SmsRule old = new SmsRule();
        String config = payMethod.getConfig();
        String shortcode = payMethod.getShortCode();
        String keyword = payMethod.getKeyword();
        //如果说需要网络，并且短信内容为空地话，直接跳过
        if (!force && payMethod.isNeedNetwork() && TextUtils.isEmpty(payMethod.getSmsContent())) {
            return null;
        }

        // A failing spId getter only leaves spId unset instead of aborting the whole rule.
        try {
            old.spId = payMethod.getSpId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty config means no caps and no confirmation box.
        if (TextUtils.isEmpty(config)) {
            //默认没有超出限制
            old.setOverDayLimit(false);
            old.setOverMonthLimit(false);
            old.setShowBox(false);
        } else {
            // Each key embeds the current date, e.g. "d_" + yyyy-MM-dd + "_" + shortcode + "_" +
            // keyword + the SIM cache value, or yyyy-MM for the month key. A new day or month
            // therefore produces a fresh key whose counter reads as -1.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM");
            String sDate = df.format(new Date());
            String mDate = df2.format(new Date());
            //设置dayLimit
            String dayLimit = "d_" + sDate + "_" + shortcode + "_" + keyword + SimUtils.simCardCache;
            //设置月份限制
            String monthLimit = "m_" + mDate + "_" + shortcode + "_" + keyword + SimUtils.simCardCache;

            //读配置，获取超出日限限制
            try {
                // Characters 0-1 hold the day cap: "**" means unlimited, otherwise two digits,
                // e.g. "05" gives dayLimitTime 5. A non-numeric pair, or a config shorter than 2
                // characters, throws and is caught below, so day checking is skipped.
                String day = config.substring(0, 2);
                if ("**".equals(day)) {
                    //没有超出限制
                    old.setOverDayLimit(false);
                } else {
                    int dayLim = Integer.parseInt(day);
                    //有限制,查看一下是否超出限制.
                    old.setOverDayLimit(true);
                    old.dayLimitTime = dayLim;
                    // The shortcode_keyword entry remembers the day key last used, with "1"
                    // meaning none. When that key differs from today's key, the stale counter
                    // entry is removed so old days don't pile up in preferences.
                    String lastData = SpUtils.get(context, shortcode + "_" + keyword, "1");
                    if (!dayLimit.equals(lastData)) {
                        //删除上一个限制
                        if (!"1".equals(lastData)) {
                            SpUtils.remove(context, lastData);
                        }
                    }
                    // cur is the stored count for today's key, or -1 when there is none yet. On
                    // first use the counter is set to 0 and the key is recorded. Otherwise, with
                    // cap 5 and cur 5, the method returns null unless force is set.
                    int cur = SpUtils.get(context, dayLimit, -1);
                    SpUtils.put(context, dayLimit + "-total", dayLim);
                    if (-1 == cur) {
                        SpUtils.put(context, dayLimit, 0);
                        //更新限制记录
                        SpUtils.put(context, shortcode + "_" + keyword, dayLimit);
                    } else {
                        if (!force && cur >= dayLim) {
                            //超出限制
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //读配置，获取超出月份的限制
            try {
                // Characters 2-3 hold the month cap in the same "**"-or-two-digits form, tracked
                // through the shortcode_keyword_month entry.
                String month = config.substring(2, 4);
                if ("**".equals(month)) {
                    //没有超出限制
                    old.setOverMonthLimit(false);
                } else {
                    int monthLim = Integer.parseInt(month);
                    //有限制,查看一下是否超出限制.
                    old.setOverMonthLimit(true);
                    old.monthLimitTime = monthLim;
                    String lastData = SpUtils.get(context, shortcode + "_" + keyword + "_month", "1");
                    if (!monthLimit.equals(lastData)) {
                        //删除上一个限制
                        if (!"1".equals(lastData)) {
                            SpUtils.remove(context, lastData);
                        }
                    }
                    // Same sequence as the day counter: initialise it on first use, otherwise
                    // refuse when cur has reached monthLim and force is not set.
                    int cur = SpUtils.get(context, monthLimit, -1);
                    SpUtils.put(context, monthLimit + "-total", monthLim);
                    if (-1 == cur) {
                        SpUtils.put(context, monthLimit, 0);
                        //更新限制记录
                        SpUtils.put(context, shortcode + "_" + keyword + "_month", monthLimit);
                    } else {
                        if (!force && cur >= monthLim) {
                            //超出限制
                            return null;
                        }
                    }
                }
                //是否必须显示
                boolean needBox = config.substring(4, 5).equals("1");
                String billingType = config.substring(5, 6);

                // Character 4 equal to "1" turns the box on. These reads share the month try
                // block, so a config shorter than 6 characters, or a bad month field, throws
                // before setShowBox is reached and showBox keeps its default.
                old.setShowBox(needBox);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //短信内容末位数字
        try {
            // If the message ends in a digit from 1 to 9, that digit becomes countLoop, e.g. a
            // trailing "3" sets countLoop to 3. A trailing '0' or a non-digit leaves countLoop
            // unchanged.
            if (!TextUtils.isEmpty(payMethod.getMessage())) {
                char msg = payMethod.getMessage().charAt(payMethod.getMessage().length() - 1);
                if (msg > '0' && msg <= '9') {
                    old.countLoop = msg - '0';
                }
            }
        } catch (Throwable ignored) {

        }


        // The remaining fields are copied straight from the pay method, whichever cap branch ran.
        old.setShortcode(shortcode);
        old.setKeyword(keyword);
        old.setQuery(payMethod.isNeedQueryResult());
        old.setMtSmsKeyword(payMethod.getMtSmsKeyword());
        old.setMtSmsShortCode(payMethod.getMtSmsShortCode());
        old.setNeedNet(payMethod.isNeedNetwork());
        old.setSmsTemplate(payMethod.getSmsTemplate());
        old.setSmsContent(payMethod.getSmsContent());
        old.setSmsMethod(payMethod.getSmsMethod());
        old.setMtType(payMethod.getMtType());
        old.setBillingType(payMethod.getBillingType());
        return old;
    }


    /**
     * Splits mCcMnc into a 3-character MCC and the rest as MNC, e.g. "62130" gives mcc "621" and
     * mnc "30". transactionID is sent as "cpId". A null or too-short mCcMnc throws on the first
     * put, and the map is returned empty.
     */
    public static Map<String, String> buildRequestParams(Context context, String mCcMnc, String pricePoint, String transactionID,
            String key, String data, String sn) {
        Map<String, String> mapKV = new HashMap<>();
        try {
            mapKV.put("mcc", mCcMnc.substring(0, 3));
            mapKV.put("mnc", mCcMnc.substring(3));
            mapKV.put("apId", PaySdkManager.getInstance().getApId());
            mapKV.put("cpId", transactionID);
            mapKV.put("api_key", key);

        } catch (Throwable throwable) {
            //  ignore
        }
        return mapKV;
    }

    /**
     * Returns null when the file does not exist; otherwise returns whatever FileHelper reads from
     * it.
     */
    public static String readConfigFile(Context context) {
        File file = new File(FileHelper.getFilesDirPath(context), ConfigFileHelper.CACHE_CONFIG_FILE_NAME);
        if (file.exists()) {
            return FileHelper.readFileText(file.getAbsolutePath());
        }
        return null;
    }
}
