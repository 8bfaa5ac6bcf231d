package com.transsion.paynicorn.paysdk.account.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.account.guard.AccountGuard;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

/**
 * Base of the account screens that load through a view model. The @AccountRequired gate
 * (AccountGuard) runs before initData: an unmet step opens its screen, and the screen is built
 * again once the steps are done. The view model's state goes to the StateView hooks below, and
 * onNetworkAvailable runs on each resume while the device is online.
 */
public abstract class BaseVMActivity extends BaseActivity implements BaseViewModel.StateView {
    public BaseViewModel baseViewModel;
    /**
     * True once the gate has let initData run.
     */
    public boolean ready;

    public abstract BaseViewModel getViewModel();

    public boolean shouldObserveState() {
        return true;
    }

    public void onNetworkAvailable() {
    }

    public void setLoadingVisible(boolean visible) {
    }

    public void setRefreshing2(boolean refreshing) {
    }

    public void showStateView(boolean succeeded, boolean dataEmpty, boolean hasMore) {
    }

    public void showRefreshing(boolean show) {
    }

    public void onRetry() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate, because BaseActivity.onCreate runs initView and init,
        // which may use the view model.
        baseViewModel = getViewModel();
        super.onCreate(savedInstanceState);
        // Observing starts only after initView and the gate have run; a null view model skips it.
        if (baseViewModel != null && shouldObserveState()) {
            baseViewModel.observeState(this, this);
        }
    }

    @Override
    public void init() {
        // When the gate opens a step screen instead, ready stays false and initData waits for
        // onActivityResult.
        if (AccountGuard.checkAll(this)) {
            ready = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ready is set only after the gate passes, so onNetworkAvailable never runs on a gated
        // screen.
        if (ready && AppHelper.isNetworkAvailable(this)) {
            onNetworkAvailable();
        }
    }

    /**
     * A gate step (666 login, 667 phone, 668 password, 669 profile) came back: the screen closes
     * when sign-in was left without a token; otherwise the gate is checked again, and once every
     * step is done the screen is built anew (its views may register for results only while
     * being created).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other codes, or for a screen already past the gate, pass through untouched.
        if (!ready && requestCode >= 666 && requestCode <= 669) {
            if (requestCode == 666 && TextUtils.isEmpty(PrefsHelper.getPref(this, "ACCESS_TOKEN", ""))) {
                finish();
                return;
            }
            if (AccountGuard.checkAll(this)) {
                recreate();
            }
        }
    }
}
