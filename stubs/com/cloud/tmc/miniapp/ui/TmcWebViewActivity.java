// Stand-in for the mini-app SDK's web page screen: shows the page of the "pageUri" extra in a
// WebView.
package com.cloud.tmc.miniapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TmcWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("pageUri");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
