/*
 * Reacts to each bundle state update published for one bundle id and decides, on the owning
 * RnBundleActivity, whether to show the bundle, show an error with a retry, or pass on a progress
 * value. It keeps the activity, the best local bundle found when observation began, and the id, so
 * the BundleRetryCallback it creates can reach all three. Once content is shown, later updates are
 * ignored.
 */
package com.belvavan.react.activity;

import androidx.lifecycle.Observer;

import bundle.model.BundleInfo;

import com.belvavan.react.management.bean.Bundle;

public class BundleDataObserver implements Observer<BundleInfo> {
    public final RnBundleActivity activity;
    /**
     * May be null; when set, state 0 without data and any unlisted state fall back to showing
     * content instead of an error.
     */
    public final Bundle bundle;
    public final int bundleId;

    public BundleDataObserver(RnBundleActivity activity, Bundle bundle, int bundleId) {
        this.activity = activity;
        this.bundle = bundle;
        this.bundleId = bundleId;
    }

    @Override
    public void onChanged(BundleInfo bundleData) {
        if (RnBundleActivity.isContentShown(activity)) {
            return;
        }

        if (bundleData == null) {
            RnBundleActivity.showError(activity, 1, "bundleData is null");
            return;
        }

        // State 0 shows the data if present, 6 always offers a retry, -1 forwards flags as loading
        // progress, and every other state depends on whether a local bundle exists.
        switch (bundleData.bundleNumber) {
            case 0:
                if (bundleData.bundle != null) {
                    RnBundleActivity.onBundleLoaded(activity);
                    break;
                }
                if (bundle != null) {
                    RnBundleActivity.hideLoading(activity);
                    break;
                }
                // no data and no local bundle: falls through to the error with retry

            case 6:
                // A new callback is made for each error; it holds this observer so a retry reuses
                // the same activity and id.
                RnBundleActivity.reportError(activity, bundleData.bundleNumber, bundleData.path, new BundleRetryCallback(this));
                break;

            case -1:
                RnBundleActivity.onBundleFailed(activity, bundleData.flags);
                break;

            default:
                if (bundle == null) {
                    RnBundleActivity.reportError(activity, bundleData.bundleNumber, bundleData.path, new BundleRetryCallback(this));
                } else {
                    RnBundleActivity.hideLoading(activity);
                }
        }
    }

}
