/*
 * Holds the payment SDK's configuration in static fields and uses it to send a payment to an
 * external pay app by deeplink. Config comes from JSON cached through SpUtils, read by
 * loadCommonConfig and loadDownloadAppConfig, or from responses passed to applyCommonConfig and
 * applyDownloadConfig. launchPaymentApp and launchAlternative choose the target app and record
 * deeplinkUrl and payPackage, and openPayApp then builds the deeplink with the transaction id from
 * those two fields, so a launch call must come first. When the app is missing, too old or cannot
 * be opened, showUpdateDialog offers an install or update link.
 */
package app.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import currency.country.PaySdkManager;

import paysdk.core.callback.LoadingView;

import pay.sp.common.PayUtils;

import com.transsion.pay.paysdk.manager.R;
import com.transsion.pay.paysdk.manager.entity.CardInfoRsp;
import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;
import com.transsion.pay.paysdk.manager.entity.DownAppConfigRsp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付启动器
 */
public class PayLauncher {

    // common config
    public static String updateUrl = "";
    /**
     * Package of the main pay app; when this is empty and finishActivity is true, launchPaymentApp
     * shows a not-supported toast instead of launching.
     */
    public static String apkPackage = "";
    public static String downloadUrl = "";
    public static String skipUrl = "";
    /**
     * Deeplink recorded by the last launch; openPayApp falls back to payScheme when it is empty.
     */
    public static String deeplinkUrl = "";
    public static BigDecimal minAmount;

    public static List<CommonConfigResponse.DataDTO.ActivityBannerVO> bannerList;

    public static String userAgreementUrl = "";
    public static String privacyAgreementUrl = "";
    public static List<CommonConfigResponse.DataDTO.TemplateBannerVO> templateBannerList;
    public static List<CommonConfigResponse.DataDTO.DiscountDetailVO> discountDetailList;

    public static String appName = "";
    public static String advertiseUrl = "";
    public static boolean useWebview = false;


    // default config
    public static String defaultInstallUrl = "https://play.google.com/store/apps/details?id=com.belvavan.pay&referrer=utm_source%3DSDKpaymode";
    /**
     * These store links, like the one above, get an SDK-version suffix appended in
     * applyDownloadConfig.
     */
    public static String defaultBannerUrl = "https://play.google.com/store/apps/details?id=com.belvavan.pay&referrer=utm_source%3DSDKbanner";
    public static String defaultGiftCardUrl = "https://play.google.com/store/apps/details?id=com.belvavan.pay&referrer=utm_source%3DSDKgiftcard";
    public static String resultPageUrl = "https://play.google.com/store/apps/details?id=com.belvavan.pay&referrer=utm_source%3DresultsPage";
    public static String cancelPageUrl = "https://play.google.com/store/apps/details?id=com.belvavan.pay&referrer=utm_source%3DcancelPage";

    public static String payScheme = "belvavan://com.belvavan.pay/payment";

    /**
     * Package recorded by the last launch; openPayApp builds the scheme from it when it equals the
     * dedicated pay app package.
     */
    public static String payPackage;


    // download app config
    public static List<DownAppConfigRsp.DownloadAppInfoVto> downloadAppList;

    public static String smsContent;

    // update dialog
    public static int minVersion = 2272;
    /**
     * Most recent update dialog; showUpdateDialog replaces it and first dismisses the previous one
     * if it belongs to the same activity.
     */
    public static CommonDialog updateDialog;

    // alternative payment app
    public static List<CommonConfigResponse.DataDTO.AlternativeListVO> alternativeList;
    /**
     * This class only ever adds to this list, and repeated collections skip entries it already
     * contains.
     */
    public static List<CommonConfigResponse.DataDTO.AlternativeListVO> installedAlternatives = new ArrayList<>();


    public static CardInfoRsp.CouponActivityDto couponActivity;

    /**
     * Keeps only the first coupon; a null or empty list leaves the previous value in place.
     */
    public static void setCouponActivity(List<CardInfoRsp.CouponActivityDto> couponActivityList) {
        if (couponActivityList != null && couponActivityList.size() > 0) {
            couponActivity = couponActivityList.get(0);
        }
    }

    public static CardInfoRsp.CouponActivityDto getCouponActivity() {
        return couponActivity;
    }

    public static void loadDownloadAppConfig(Context context) {
        // Reads from the SDK's application context; the context argument is used only for image
        // preloading.
        String config = SpUtils.get(PaySdkManager.getInstance().appContext, "SP_DOWNLOAD_APP_CONFIG_CONTENT", "");
        PayLogger.debug("", "configString:" + config);
        if (!TextUtils.isEmpty(config)) {
            DownAppConfigRsp downAppConfigRsp = null;
            try {
                downAppConfigRsp = PayUtils.fromJson(config, DownAppConfigRsp.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (downAppConfigRsp != null) {
                downloadAppList = downAppConfigRsp.data;
                preloadAppGraphics(context);
            }
        }
    }

    /**
     * Skips null entries and entries that lack info or an image uri, and passes 12 to the loader
     * for each remaining image.
     */
    public static void preloadAppGraphics(Context context) {
        if (downloadAppList != null) {
            for (int i = 0; i < downloadAppList.size(); i++) {
                DownAppConfigRsp.DownloadAppInfoVto downloadAppInfoVto = downloadAppList.get(i);
                if (downloadAppInfoVto != null && downloadAppInfoVto.downloadAppInfo != null) {
                    String uri = downloadAppInfoVto.downloadAppInfo.graphic;
                    if (!TextUtils.isEmpty(uri)) {
                        ImageLoader.preloadSmallRoundedImage(context, uri, 12);
                    }
                }
            }
        }
    }

    /**
     * Unlike applyCommonConfig, a missing or unparsable cache leaves every field unchanged instead
     * of clearing it.
     */
    public static void loadCommonConfig() {
        String config = SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_COMMON_CONFIG", "");
        PayLogger.debug("", "configString:" + config);
        if (!TextUtils.isEmpty(config)) {
            CommonConfigResponse commonConfigResponse = null;
            try {
                commonConfigResponse = PayUtils.fromJson(config, CommonConfigResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (commonConfigResponse != null && commonConfigResponse.data != null) {
                downloadUrl = commonConfigResponse.data.downloadDpUrl;
                updateUrl = commonConfigResponse.data.updateDpUrl;
                apkPackage = commonConfigResponse.data.apkPackage;
                skipUrl = commonConfigResponse.data.skipUrl;
                minAmount = commonConfigResponse.data.minAmount;
                bannerList = commonConfigResponse.data.bannerList;
                userAgreementUrl = commonConfigResponse.data.userAgreementUrl;
                privacyAgreementUrl = commonConfigResponse.data.privacyAgreementUrl;
                smsContent = commonConfigResponse.data.smsContent;
                templateBannerList = commonConfigResponse.data.templateBannerList;
                alternativeList = commonConfigResponse.data.alternativeList;
                appName = commonConfigResponse.data.updateAppName;
                discountDetailList = commonConfigResponse.data.discountDetailList;
                advertiseUrl = commonConfigResponse.data.advertiseTargetUrl;
                useWebview = commonConfigResponse.data.useWebview;
            }
        }
    }

    /**
     * Collect payment apps that are installed on the device.
     */
    public static void collectInstalledAlternatives(Activity activity) {
        // An entry counts as installed when its package's version code is at least its versionNo.
        if (PayLauncher.alternativeList == null || PayLauncher.alternativeList.size() == 0) {
            return;
        }
        for (int i = 0; i < PayLauncher.alternativeList.size(); i++) {
            CommonConfigResponse.DataDTO.AlternativeListVO alternativeVO = PayLauncher.alternativeList.get(i);
            if (alternativeVO != null && isAppInstalledWithVersion(activity, alternativeVO.deeplinkPakName, alternativeVO.versionNo)) {
                // contains uses the VO's equals, so the same object is not added twice across
                // repeated calls.
                if (!installedAlternatives.contains(alternativeVO)) {
                    installedAlternatives.add(alternativeVO);
                }
            }
        }
    }

    /**
     * Check if an app is installed and meets the minimum version requirement.
     */
    public static boolean isAppInstalledWithVersion(Activity activity, String packageName, int minVersion) {
        // Returns false for an empty package or a null activity without querying the version code.
        return !TextUtils.isEmpty(packageName)
                && activity != null
                && CommonUtils.getVersionCode(packageName, activity) >= minVersion;
    }


    /**
     * A null config or null data keeps the previous app list, but the version suffix is still
     * appended to all five store links.
     */
    public static void applyDownloadConfig(Context context, DownAppConfigRsp config) {
        if (config != null) {
            if (config.data != null) {
                downloadAppList = config.data;
                preloadAppGraphics(context);
            }
        }
        // The suffix is the SDK version name with its dots removed; a version name "1.2.3" appends
        // "123" to the referrer value.
        defaultInstallUrl += String.valueOf(SdkVersion.VERSION_NAME).replace(".", "");
        defaultBannerUrl += String.valueOf(SdkVersion.VERSION_NAME).replace(".", "");
        defaultGiftCardUrl += String.valueOf(SdkVersion.VERSION_NAME).replace(".", "");
        resultPageUrl += String.valueOf(SdkVersion.VERSION_NAME).replace(".", "");
        cancelPageUrl += String.valueOf(SdkVersion.VERSION_NAME).replace(".", "");
    }

    /**
     * A null response or null data sets every field to null and useWebview to false, after which
     * launchPaymentApp with finishActivity true shows the not-supported toast.
     */
    public static void applyCommonConfig(CommonConfigResponse commonConfigResponse) {
        if (commonConfigResponse != null && commonConfigResponse.data != null) {
            downloadUrl = commonConfigResponse.data.downloadDpUrl;
            updateUrl = commonConfigResponse.data.updateDpUrl;
            apkPackage = commonConfigResponse.data.apkPackage;
            skipUrl = commonConfigResponse.data.skipUrl;
            minAmount = commonConfigResponse.data.minAmount;
            bannerList = commonConfigResponse.data.bannerList;
            userAgreementUrl = commonConfigResponse.data.userAgreementUrl;
            privacyAgreementUrl = commonConfigResponse.data.privacyAgreementUrl;
            smsContent = commonConfigResponse.data.smsContent;
            templateBannerList = commonConfigResponse.data.templateBannerList;
            alternativeList = commonConfigResponse.data.alternativeList;
            appName = commonConfigResponse.data.updateAppName;
            discountDetailList = commonConfigResponse.data.discountDetailList;
            advertiseUrl = commonConfigResponse.data.advertiseTargetUrl;
            useWebview = commonConfigResponse.data.useWebview;
        } else {
            downloadUrl = null;
            updateUrl = null;
            apkPackage = null;
            skipUrl = null;
            minAmount = null;
            bannerList = null;
            userAgreementUrl = null;
            privacyAgreementUrl = null;
            smsContent = null;
            templateBannerList = null;
            alternativeList = null;
            appName = null;
            discountDetailList = null;
            advertiseUrl = null;
            useWebview = false;
        }
    }

    /**
     * onLaunched fires once deeplinkUrl and payPackage are set, onInstall when the user accepts
     * the install or update dialog, and onDismissed when that dialog is closed.
     */
    public interface Callback2 {
        void onLaunched();

        void onInstall();

        void onDismissed();
    }


    /**
     * If the app is installed and at least minVersion, it launches with skipUrl; if installed but
     * older, it offers updateUrl; if not installed, it offers downloadUrl as an install.
     * onLaunched is called without a null check, so callback must be non-null on that path.
     */
    public static void launchPaymentApp(Activity activity, boolean finishActivity, Callback2 callback) {
        if (finishActivity && TextUtils.isEmpty(apkPackage)) {
            Toast.makeText(activity, R.string.payment_method_is_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isInstalled = CommonUtils.isAppInstalled(apkPackage, activity);
        if (isInstalled) {
            // Once launchAlternative has set minVersion to 0, any installed version passes this
            // check.
            if (isAppInstalledWithVersion(activity, apkPackage, minVersion)) {
                deeplinkUrl = skipUrl;
                payPackage = apkPackage;
                callback.onLaunched();
            } else {
                // go to update
                showUpdateDialog(activity, updateUrl, false, callback);
            }
        } else {
            showUpdateDialog(activity, downloadUrl, true, callback);
        }
    }

    /**
     * A null feature means the main app with no version floor, and payScheme is only a provisional
     * deeplink, since launchPaymentApp replaces it with skipUrl when it launches.
     */
    public static void launchAlternative(Activity activity, CommonConfigResponse.DataDTO.AlternativeListVO feature, boolean finishActivity, Callback2 callback) {
        if (feature == null) {
            PayLauncher.minVersion = 0;
            PayLauncher.deeplinkUrl = PayLauncher.payScheme;
            PayLauncher.launchPaymentApp(activity, finishActivity, callback);
        } else {
            // go to pay
            collectInstalledAlternatives(activity);
            // The check is whether this feature's own app is installed with the required version.
            if (isAppInstalledWithVersion(activity, feature.deeplinkPakName, feature.versionNo)) {
                // The feature's own deeplink and package replace whatever an earlier launch
                // recorded.
                deeplinkUrl = feature.deeplinkSkipUrl;
                payPackage = feature.deeplinkPakName;
                callback.onLaunched();
            } else {
                // alternative pay app not installed
                PayLauncher.minVersion = 0;
                // Falls back to the main app with minVersion at 0, a value that stays set for
                // later launches as well.
                PayLauncher.launchPaymentApp(activity, finishActivity, callback);
            }
        }
    }

    /**
     * Opens the pay app by deeplink with the transaction id; shows the install/update dialog if that fails.
     */
    public static void openPayApp(Activity activity, String txnId) {
        // needUpdate becomes true when deeplinkUrl is empty or equals payScheme, and it selects
        // the install wording if opening fails.
        boolean needUpdate = false;
        try {
            String url;
            if (TextUtils.isEmpty(deeplinkUrl) || deeplinkUrl.equals(payScheme)) {
                deeplinkUrl = payScheme;
                needUpdate = true;
            }

            // For the dedicated pay app package the recorded deeplink is ignored; for any other
            // package, a deeplink D and txnId "T1" give D followed by "?txnid=T1".
            if (!TextUtils.isEmpty(payPackage) && payPackage.equals("com.belvavan.pay")) {
                url = "";
            } else {
                url = deeplinkUrl;
            }

            if (!TextUtils.isEmpty(url)) {
                url += "?";
            } else {
                // Reached only when the URL is still empty, that is, for the package equal to
                // "com.belvavan.pay"; the scheme is then rebuilt from payPackage itself.
                url = "belvavan://" + payPackage + "/payment" + "?";
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            url += "txnid=" + txnId;
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // startActivity throws when no app handles the deeplink; the dialog then uses
            // defaultInstallUrl and a default app name only where those fields are empty.
            if (TextUtils.isEmpty(updateUrl)) {
                updateUrl = defaultInstallUrl;
            }
            if (TextUtils.isEmpty(appName)) {
                appName = "Belvavan Pay";
            }
            showUpdateDialog(activity, updateUrl, needUpdate, null);
        }
    }


    /**
     * Always targets payScheme, whatever deeplink or package was recorded; on failure it
     * overwrites appName and offers the default install link.
     */
    public static void openPaySchemeApp(Activity activity, String txnId) {
        try {
            String url = payScheme;
            url += "?";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            url += "txnid=" + txnId;
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 未安装新payapp 前端处理下载流程
            appName = "Belvavan Pay";
            showUpdateDialog(activity, defaultInstallUrl, true, null);
            PayLogger.debug("", "skipUrl:" + defaultInstallUrl);
        }
    }

    /**
     * Does nothing for an empty url or a null activity. download picks the install message and
     * button, otherwise the update ones are used; callback may be null.
     */
    public static void showUpdateDialog(Activity activity, final String url, boolean download, Callback2 callback) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        String msg = String.format(activity.getString(R.string.dialog_download), appName);
        String download_msg = String.format(activity.getString(R.string.dialog_update), appName);
        if (!download) {
            msg = download_msg;
        }
        int id = download ? R.string.go_to_install : R.string.go_to_update;
        String btn = activity.getString(id);
        // A fresh dialog is built on every call so message, button, url and callback match this
        // call; an earlier dialog of the same activity is dismissed first.
        if (updateDialog != null && updateDialog.getOwnerActivity() == activity) {
            updateDialog.dismiss();
        }
        updateDialog = new CommonDialog(activity, msg, btn, new LoadingView() {
            @Override
            public void show() {
                // Dismisses and notifies before opening url, so onInstall has already fired even
                // if the open then fails and is only printed.
                updateDialog.dismiss();
                if (callback != null) {
                    callback.onInstall();
                }
                try {
                    // 跳转Google Play支付APP的下载界面
                    Intent playIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    activity.startActivity(playIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void close() {
                updateDialog.dismiss();
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        updateDialog.show();
    }

    /**
     * A failed open retries once with defaultBannerUrl, and the equality check stops the recursion
     * if that link fails too.
     */
    public static void openUrl(Context context, String url) {
        PayLogger.debug("", "skipUrl:" + url);
        try {
            Intent playIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            context.startActivity(playIntent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!url.equals(defaultBannerUrl)) {
                openUrl(context, defaultBannerUrl);
            }
        }
    }

    /**
     * Without the dedicated pay app, opens the result-page or cancel-page store link according to
     * isResultDialog; with it installed, opens the gift-card deeplink only when the stored coupon
     * has type GIFT_CARD, and otherwise does nothing.
     */
    public static void openGiftCard(Context context, boolean isResultDialog) {
        boolean isInstalled = CommonUtils.isAppInstalled("com.belvavan.pay", context);
        if (!isInstalled) {
            openUrl(context, isResultDialog ? resultPageUrl : cancelPageUrl);
        } else {
            if (couponActivity != null) {
                if (couponActivity.couponType.equals("GIFT_CARD")) {
                    // open the gift card page in the pay app
                    String url = "belvavan://com.belvavan.pay/giftcard?cardid=" + couponActivity.activityId + "&refercode=" + couponActivity.referCode;
                    // For example, activityId 7 and referCode "AB" give the query
                    // "cardid=7&refercode=AB".
                    PayLauncher.openUrl(context, url);
                }
            }
        }
    }

}
