package com.transsion.paynicorn.paysdk.account.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the account screens: sets the layout and title, then calls initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    /**
     * Shown as the activity title; null keeps the default.
     */
    public String getPageTitle() {
        return null;
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public boolean isBlackStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView and initView, so subclasses can log events from initView
        // onward.
        analytics = FirebaseAnalytics.getInstance(this);
        // Transparent wins over black when both hooks return true; the layout flags let content
        // draw under the status bar.
        if (isTransparentStatusBar()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (isBlackStatusBar()) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        setContentView(getLayoutId());
        // initView first: a screen's title can depend on what initView reads (the friend picker's
        // mode)
        initView(savedInstanceState);
        String title = getPageTitle();
        if (title != null) {
            setTitle(title);
        }
        // Goes through init, which BaseVMActivity overrides to gate initData.
        init();
    }

    /**
     * Runs initData; subclasses that guard the screen call it once the guard lets them.
     */
    public void init() {
        initData();
    }
}
