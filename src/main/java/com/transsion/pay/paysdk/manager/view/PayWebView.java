/*
 * WebView set up for payment pages. initSettings turns on JavaScript, DOM storage, databases, app
 * cache, geolocation, multiple windows and file access, picks a cache mode from network
 * availability, and points every storage path at one directory under the app cache. Its chrome
 * client answers window-open requests by creating a second WebView inside an AlertDialog and
 * handing it back through the request message. Closing that window clears the popup and dismisses
 * the dialog. The popup is held in the outer popupView field, which every client instance shares,
 * so a later popup replaces the earlier reference.
 */
package com.transsion.pay.paysdk.manager.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pay.sp.common.PayUtils;
import app.pay.helper.CommonUtils;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.R;

import java.io.File;

public class PayWebView extends WebView {

    /**
     * getCachePath appends this to the context's cache directory. The geolocation, database and
     * app cache paths all use that one directory.
     */
    public static final String CACHE_SUFFIX = File.separator + "proxyweb-cache";
    public static String getCachePath(Context context){
        return context.getCacheDir().getAbsolutePath() + CACHE_SUFFIX;
    }
    /**
     * This field is never assigned in the code shown; when it is unset, the popup WebView is built
     * with this view's context.
     */
    public Context context;
    public WebView popupView;

    public PayWebView(Context context) {
        super(context);
        this.initSettings();
    }
    public PayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initSettings();
    }

    /**
     * Both constructors call this, so the settings and chrome client are in place before any page
     * loads. It is final so a subclass cannot replace it during construction.
     */
    public final void initSettings() {
        WebSettings settings = this.getSettings();
        this.setWebChromeClient(new PayWebChromeClient());
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setSavePassword(false);
            // The cache mode is chosen only once, at construction. Online it uses the normal mode;
            // offline it prefers cached copies. A later change in connectivity does not update it.
            if (PayUtils.isNetworkAvailable(getContext())) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // API 21 and up also sets mixed content mode. API 19 and up uses a hardware layer, and
            // older versions use a software layer. The final check is always true when it is
            // reached.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT >= 19) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT < 19) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            settings.setTextZoom(100);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setSupportMultipleWindows(true);
            settings.setBlockNetworkImage(false);//是否阻塞加载网络图片  协议http or https
            //设置是否允许加载本地文件
            settings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }

            // Together with setSupportMultipleWindows(true), this lets window.open requests reach
            // onCreateWindow instead of loading in this view.
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            if (Build.VERSION.SDK_INT >= 19) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            } else {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            //开启本地DOM存储
            settings.setDomStorageEnabled(true);
            //当webview调用requestFocus时为webview设置节点
            settings.setNeedInitialFocus(true);
            //设置编码格式
            settings.setDefaultTextEncodingName("utf-8");
            //当前WebView的默认文字尺寸
            settings.setDefaultFontSize(16);
            //可以缩小的最小字号
            settings.setMinimumFontSize(12);
            //用于设置启用或禁用定位访问
            settings.setGeolocationEnabled(true);
            // 设置缓存路径
            String cachePath = getCachePath(getContext());
            settings.setGeolocationDatabasePath(cachePath);
            settings.setDatabasePath(cachePath);
            settings.setAppCachePath(cachePath);
            // 设置最大缓存
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            settings.setJavaScriptEnabled(true);//支持执行Javascript脚本

            //支持http、https混合访问
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // 自适应屏幕
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            // Adds fixed " Web " and browser tokens to the default user agent. The popup gets the
            // same suffix in onCreateWindow.
            settings.setUserAgentString(settings.getUserAgentString().concat(" Web ").concat(" UCBrowser/11.6.4.950 "));

        }
    }

    public class PayWebChromeClient extends WebChromeClient {
        /**
         * Each client instance has its own dialog. The popup's client, created in onCreateWindow,
         * starts with none.
         */
        public AlertDialog dialog;

        @Override
        public void onCloseWindow(WebView window) {
            // The two steps are in separate try blocks, so a failure while clearing the popup
            // still lets the dialog be dismissed.
            try {
                CommonUtils.clearWebView(popupView);
            } catch (Exception ex) {
                PayLogger.debug("Webview Destroy Error: ", "Webview Destroy Error: " + ex.getStackTrace().toString());
            }
            try {
                if (null != dialog) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
                PayLogger.debug("Builder Dismiss Error: ", "Builder Dismiss Error: " + ex.getStackTrace().toString());
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
            try {
                // The context field is used when set; otherwise the popup uses this view's
                // context.
                popupView = new WebView(context != null ? context : getContext());
                popupView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the popup from loading any URL that contains this
                        // marker. All other URLs load in the popup.
                        if (url.contains("PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW")) {
                            return true;
                        }
                        return false;
                    }
                });

                CookieManager mCookieManager = CookieManager.getInstance();
                mCookieManager.setAcceptCookie(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21, both this view and the popup accept third-party cookies. Before
                    // that, only the global accept flag is set.
                    mCookieManager.setAcceptThirdPartyCookies(popupView, true);
                    mCookieManager.setAcceptThirdPartyCookies(PayWebView.this, true);
                }
                WebSettings webSettings = popupView.getSettings();

                popupView.setVerticalScrollBarEnabled(false);
                popupView.setHorizontalScrollBarEnabled(false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSaveFormData(true);
                webSettings.setEnableSmoothTransition(true);
                webSettings.setUserAgentString(webSettings.getUserAgentString().concat(" Web ").concat(" UCBrowser/11.6.4.950 "));
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                PayWebChromeClient webChromeClient = new PayWebChromeClient();
                popupView.setWebChromeClient(webChromeClient);
                dialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                dialog.setTitle("");
                dialog.setView(popupView);
                // On click, the button destroys whatever popup popupView holds at that moment,
                // then closes the dialog.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.paysdk_payment_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupView.destroy();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Clears the window flags in this mask from the dialog's window after it is shown.
                dialog.getWindow().clearFlags(131080);
                // The framework puts a WebViewTransport in resultMsg.obj. Setting the popup on it
                // and sending the message attaches the popup as the new window.
                WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                transport.setWebView(popupView);
                resultMsg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

}
