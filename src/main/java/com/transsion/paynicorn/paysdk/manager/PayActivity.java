/*
 * Hosts a payment web page in a WebView and turns its outcome into an activity result for the
 * caller. onCreate first checks for a return callback, then reads the page URL and type from
 * intent extras, sets up the WebView, a JavaScript bridge and URL routing, and loads the page. The
 * WebViewClient routes non-web links to other apps through the intent helpers. WindowChromeClient
 * opens pages that request a new window in a dialog, using the shared popup fields. Every exit
 * goes through finishWithResult, which writes a "code" and "result" onto the current intent,
 * except the plain finish calls on back (phone charge), from the bridge and on a bad URL.
 */
package com.transsion.paynicorn.paysdk.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.config2.SessionManager;
import app.config.model.BaseResponse2;
import app.support.DeviceUtils;
import app.support.Logger;
import app.config.parse.AppHelper;

import com.transsion.pay.mrouter.Route;
import com.transsion.paynicorn.paysdk.manager.common.R;

import java.io.File;
import java.util.List;

/**
 * Reached through the router path below and launched with the URL and type extras read in
 * onCreate.
 */
@Route(path = "/paysdk/pay")
public class PayActivity extends Activity {
    /**
     * Application context, used to build popup WebViews so they do not hold the activity.
     */
    public Context appContext;
    /**
     * Set at the end of onCreate and released in onDestroy.
     */
    public WebView mainWebView;
    /**
     * Written by onCreateWindow and read by onCloseWindow; a new popup overwrites the previous
     * reference.
     */
    public WebView popupWebView;
    public android.app.AlertDialog popupDialog;
    /**
     * Built on first use in showConfirmDialog and reused on later back presses.
     */
    public AlertDialog confirmDialog;
    /**
     * Only kept when getIntent() returns null; otherwise replaced by the extra, which may be null
     * and then makes onCreate finish.
     */
    public String payUrl = "https://www.baidu.com";
    public String payType;
    /**
     * Volatile because onPageStarted writes it on the UI thread while getToken reads it from
     * JavaScript bridge calls, which arrive on another thread.
     */
    private volatile String currentPageUrl;

    @Override
    public void onBackPressed() {
        // Phone charge pages close straight away with no result set; all other types ask the user
        // first, and the dialog sets the result code.
        if (!TextUtils.isEmpty(payType) && payType.equals("PHONECHARGE")){
            finish();
        }else {
            showConfirmDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        // True means a callback was turned into a result (the activity is finishing) or the caller
        // is another package; in the second case onCreate stops here and no page is loaded.
        if (handleQuickPayIntent(intent)) return;

        if (null != intent) {
            payUrl = intent.getStringExtra("QUICK_PAY_URL_KEY");
            payType = intent.getStringExtra("QUICK_PAY_URL_TYPE");
        }
        if (TextUtils.isEmpty(payUrl) ||
                !(payUrl.startsWith("http://") || payUrl.startsWith("https://"))) {
            Logger.debug("aa","url不合法");
            finish();
            return;
        }
        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSavePassword(false);
            // With no network, cached copies are used even when stale, so a previously visited
            // page can still render.
            if (AppHelper.isNetworkAvailable(this)) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // Hardware layers from KitKat up and software layers below it; from Lollipop up, mixed
            // content is also blocked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webSettings.setTextZoom(100);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            webSettings.setDomStorageEnabled(true);
            webSettings.setNeedInitialFocus(true);
            webSettings.setDefaultTextEncodingName("utf-8");//Set Webview default encoding
            webSettings.setDefaultFontSize(16);
            webSettings.setMinimumFontSize(12);//Set Webview minimum font size
            webSettings.setGeolocationEnabled(true);
            // One directory under the app cache holds the geolocation, database and app cache
            // stores.
            String dir = getCacheDirPath(webView.getContext());
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setDatabasePath(dir);
            webSettings.setAppCachePath(dir);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            webSettings.setJavaScriptEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // A fixed browser token is appended to the default user agent string; the popup
            // WebView does the same.
            String userAgent = webSettings.getUserAgentString() + " Web " + " UCBrowser/11.6.4.950 ";
            webSettings.setUserAgentString(userAgent);
        }
        // Exposed to page scripts as window.paylogin; any page loaded in this WebView can call
        // these methods.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getGaid() {
                return DeviceUtils.getGaid();
            }

            @JavascriptInterface
            public String getToken() {
                // The token is returned only when the current page host matches the start URL host
                // (case-insensitive) and the cached session token is valid. For example, a start
                // URL on pay.example.com and a redirect to other.example.net gives null.
                if (isTrustedPage() && BaseResponse2.TokenResponse.isValid(SessionManager.sharedCache)) {
                    return SessionManager.sharedCache.token;
                } else {
                    return null;
                }
            }

            @JavascriptInterface
            public String getLangCode() {
                return DeviceUtils.getLanguage(SessionManager.getInstance().appContext);
            }

            @JavascriptInterface
            public void closePage() {
                // Closes without setResult, so the caller receives no code extra.
                PayActivity.this.finish();
            }
        }, "paylogin");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the host check in getToken aligned with the page actually being loaded,
                // including redirects.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(" ", "pay-----url: "+url);
                if (url.startsWith("http://") || url.startsWith("https://")) return false;
                if (trySystemScheme(PayActivity.this, url)) return true;
                if (url.startsWith("intent://")) {
                    launchIntentUrl(PayActivity.this, url);
                    return true;
                }
                if (url.startsWith("weixin://wap/pay?")) {
                    openViewUri(PayActivity.this, url);
                    return true;
                }
                if (url.startsWith("alipays://") && tryLaunchAppScheme(PayActivity.this, url)) return true;
                if (countIntentActivities(PayActivity.this, url) > 0) {
                    if (handleIntentUrl(PayActivity.this, url)) return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Multiple windows are turned on here after the settings block turned them off, so
        // window.open calls reach WindowChromeClient.onCreateWindow.
        webView.setWebChromeClient(new WindowChromeClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        appContext = getApplicationContext();

        // Set before loading so getToken can compare hosts even before the first onPageStarted.
        currentPageUrl = payUrl;
        webView.loadUrl(payUrl);
        mainWebView = webView;
    }

    /**
     * Static entry points such as this one only forward to the matching instance method.
     */
    public static boolean trySystemScheme(PayActivity activity, String url) {
        return activity.handleSystemScheme(url);
    }

    private boolean isTrustedPage() {
        // String.valueOf turns a null URL into "null", which parses with no host, so the check
        // returns false instead of throwing.
        Uri page = Uri.parse(String.valueOf(currentPageUrl));
        Uri start = Uri.parse(String.valueOf(payUrl));
        return page.getHost() != null && page.getHost().equalsIgnoreCase(start.getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the main WebView is released here; a popup is released by its own dialog button or
        // onCloseWindow.
        destroyWebView(mainWebView);
    }

    public void destroyWebView(WebView webView) {
        if (webView == null) return;
        // Loading empty content first stops the current page before the view is detached from its
        // parent and destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ViewGroup p = (ViewGroup) webView.getParent();
        p.removeView(webView);
        webView.destroy();
    }

    public static final String cacheSuffix = File.separator + "proxyweb-cache";

    public static String getCacheDirPath(Context context) {
        File dir = context.getCacheDir();
        // For example, a cache dir of /data/data/pkg/cache gives
        // /data/data/pkg/cache/proxyweb-cache.
        return dir.getAbsolutePath() + cacheSuffix;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent matters because finishWithResult writes its extras onto
        // getIntent().
        setIntent(intent);
        handleQuickPayIntent(intent);
    }

    public final boolean handleSystemScheme(String url) {
        boolean isSystemSchemeVisited = false;
        // Returns true for these prefixes even when no app handles them, so the WebView never
        // tries to load them itself.
        if (url.startsWith("tel:") || url.startsWith("sms:")
                || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            isSystemSchemeVisited = true;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // ignored
            }
        }
        return isSystemSchemeVisited;
    }

    // Returns true when the payment callback was handled or the caller belongs to another app.
    public final boolean handleQuickPayIntent(Intent intent) {
        if (intent == null) return false;
        Uri data = intent.getData();
        ComponentName componentName = getCallingActivity();
        Logger.info("a","handleIntent uri:" + data + " cmp:" + componentName);
        if (data != null && data.getScheme().equals("tquickpay")) {
            String status = data.getQueryParameter("status");
            boolean success = TextUtils.equals(status, "0");
            if (success) {
                finishWithResult("pay intent cancel", -1);
            } else {
                finishWithResult("pay intent finish", 1);
            }
            return true;
        }
        return componentName != null && !TextUtils.equals(componentName.getPackageName(), getPackageName());
    }

    public static void launchIntentUrl(PayActivity activity, String url) {
        activity.launchIntentUrlSafely(url);
    }

    public final void launchIntentUrlSafely(String url) {
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith("intent://"))
                tryStartIntent(url);
        } catch (Throwable t) {
            //nop
        }
    }

    public final boolean tryStartIntent(String url) {
        boolean isHandled = false;
        try {
            PackageManager packageManager = getPackageManager();
            Intent continueIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Clearing the component and selector leaves only implicit matching to pick the target
            // activity.
            continueIntent.setComponent(null);
            continueIntent.setSelector(null);
            // The intent starts only if a default-category activity resolves it; parse or start
            // failures leave the result false.
            if (packageManager.resolveActivity(continueIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(continueIntent);
                isHandled = true;
            }
        } catch (Throwable e) {
            //nop
        }
        return isHandled;
    }

    public static int countIntentActivities(PayActivity activity, String url) {
        return activity.queryIntentActivityCount(url);
    }

    public static boolean tryLaunchAppScheme(PayActivity activity, String url) {
        return activity.tryStartIntent(url);
    }

    public final int queryIntentActivityCount(String url) {
        int filtered = 0;
        try {
            Intent continueIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(continueIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Gives 0 when parsing fails or nothing matches, and the caller then falls through to
            // the default WebView handling.
            filtered = list != null ? list.size() : 0;
        } catch (Throwable e) {
            // ignored
        }
        return filtered;
    }

    public static boolean handleIntentUrl(PayActivity activity, String url) {
        return activity.tryLaunchIntentUrl(url);
    }

    public final boolean tryLaunchIntentUrl(String url) {
        return tryStartIntent(url);
    }

    public static void finishWithCode(PayActivity  activity, String msg, int resultCode) {
        activity.finishWithResult(msg, resultCode);
    }

    public final void finishWithResult(String msg, int resultCode) {
        Intent intent = getIntent();
        // The caller always gets RESULT_OK; the outcome is in "code": 2 for done, -2 for pay
        // again, and -1 or 1 for a callback.
        intent.putExtra("code", resultCode);
        intent.putExtra("result", msg);
        // Grant flags are stripped on API levels above 26 so the returned intent carries no URI
        // permissions from the incoming data.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            // Not cancelable, so the dialog closes only through a button, and both buttons finish
            // the activity with a code.
            confirmDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setCancelable(false)
                    .setMessage(R.string.paysdk_payment_confirm_msg)
                    .setPositiveButton(R.string.paysdk_payment_confirm_done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithCode(PayActivity.this, "click AlertDialog finished", 2);
                        }
                    })
                    .setNegativeButton(R.string.paysdk_payment_confirm_more, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithCode(PayActivity.this, "click AlertDialog payagain", -2);
                        }
                    })
                    .create();
        }
        confirmDialog.show();
    }

    /**
     * Shows pages that ask for a new window inside a dialog-hosted WebView and tears it down when
     * the page closes it.
     */
    public class WindowChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            try {
                // Exceptions, such as no popup having been created, are logged and do not stop the
                // dialog from being dismissed.
                popupWebView.destroy();

            } catch (Exception e) {
                Logger.debug("Webview Destroy Error: ","Webview Destroy Error: " + e.getStackTrace().toString());
            }
            try {
                popupDialog.dismiss();
            } catch(Exception e) {
                Logger.debug("Builder Dismiss Error: ","Builder Dismiss Error: " + e.getStackTrace().toString());
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            try {
                popupWebView = new WebView(appContext);
                popupWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                        // URLs with this marker are swallowed in the popup; all other URLs load
                        // inside the popup itself.
                        if (url.contains("PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW")) {
                            return true;
                        }
                        return false;
                    }
                });

                // Third-party cookies are enabled on both WebViews so the popup and the main page
                // can share the session set during login.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(popupWebView, true);
                    cookieManager.setAcceptThirdPartyCookies(mainWebView, true);
                }
                WebSettings webSettings = popupWebView.getSettings();
                popupWebView.setVerticalScrollBarEnabled(false);
                popupWebView.setHorizontalScrollBarEnabled(false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSaveFormData(true);
                webSettings.setEnableSmoothTransition(true);
                String userAgent = webSettings.getUserAgentString() + " Web " + " UCBrowser/11.6.4.950 ";
                webSettings.setUserAgentString(userAgent);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                // Nested window requests from the popup reuse this client and overwrite the popup
                // fields.
                popupWebView.setWebChromeClient(new WindowChromeClient());

                popupDialog = new android.app.AlertDialog.Builder(PayActivity.this,
                        android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                popupDialog.setTitle("");
                popupDialog.setView(popupWebView);
                popupDialog.setButton(DialogInterface.BUTTON_POSITIVE, PayActivity.this.getResources().getString(R.string.paysdk_payment_cancel),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                popupWebView.destroy();
                                dialog.dismiss();
                            }
                        });
                popupDialog.show();
                // Clearing these flags lets the soft keyboard appear for inputs inside the
                // dialog's WebView.
                popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // The new WebView goes back to the requesting page through the transport;
                // returning true tells WebView the window was created.
                android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(popupWebView);
                resultMsg.sendToTarget();
            } catch(Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * A generic VIEW intent with the URL as data, used for the wallet pay prefix; if no app
     * handles it, the failure is ignored.
     */
    public final void startViewIntent(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            //ignored
        }
    }

    public static void openViewUri(PayActivity activity, String url) {
        activity. startViewIntent(url);
    }

    /**
     * Static accessors for the fields, in the same style as the static forwarding wrappers above.
     */
    public static WebView getMainWebView(PayActivity activity) {
        return activity.mainWebView;
    }

    public static Context getAppContext(PayActivity activity) {
        return activity.appContext;
    }

    public static WebView getPopupWebView(PayActivity activity) {
        return activity.popupWebView;
    }

    public static WebView setPopupWebView(PayActivity activity, WebView webView) {
        activity.popupWebView = webView;
        return webView;
    }

    public static android.app.AlertDialog setPopupDialog(PayActivity activity, android.app.AlertDialog alertDialog) {
        activity.popupDialog = alertDialog;
        return alertDialog;
    }

    public static android.app.AlertDialog getPopupDialog(PayActivity activity) {
        return activity.popupDialog;
    }
}
