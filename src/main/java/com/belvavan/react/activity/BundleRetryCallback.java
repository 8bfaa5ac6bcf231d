/*
 * Runs when the user asks to retry after a bundle error: it puts the activity back into loading,
 * re-handles the active bundle for the id if one exists, and then requests the bundle again
 * through the activity.
 */
package com.belvavan.react.activity;

import app.callback.SimpleCallback;

import com.belvavan.react.management.BundleManager;
import com.belvavan.react.management.bean.Bundle;

public class BundleRetryCallback implements SimpleCallback {
    public final BundleDataObserver observer;

    public BundleRetryCallback(BundleDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onComplete() {
        RnBundleActivity.onRetryStart(observer.activity);
        Bundle localBundle = BundleManager.getInstance().getActiveBundle(observer.bundleId);
        if (localBundle != null) {
            BundleManager.getInstance().handleBundleStatus(localBundle);
        }
        // Reached whether or not an active bundle was handled, so every retry starts a fresh
        // fetch.
        RnBundleActivity.requestBundle(observer.activity, observer.bundleId);
    }
}
