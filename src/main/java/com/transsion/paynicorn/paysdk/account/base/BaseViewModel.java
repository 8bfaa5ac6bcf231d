package com.transsion.paynicorn.paysdk.account.base;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.dialog.LoadingDialog;
import app.net.callback.Resettable;
import app.support.CommonDialog;

import com.transsion.paynicorn.paysdk.account.R;

/**
 * Base of the account view models: the loading state the screens observe (see setState's callers
 * for the codes) and the loading and network-error dialogs the requests open and close.
 */
public class BaseViewModel extends ViewModel {
    /**
     * setValue only works on the main thread; LiveData throws when called from another.
     */
    public MutableLiveData<Integer> state = new MutableLiveData<>();
    public Dialog loadingDialog;
    public CommonDialog errorDialog;

    public void setState(int value) {
        state.setValue(value);
    }

    public void showLoadingDialog(Activity activity) {
        // A dialog still showing is closed first, so repeated calls leave only one on screen.
        dismissDialog();
        if (!activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity, activity.getString(R.string.loading));
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showNetworkErrorDialog(Activity activity) {
        // Skipped for a finishing activity, whose window can no longer host a dialog.
        if (activity.isFinishing()) {
            return;
        }
        errorDialog = new CommonDialog(activity, activity.getString(R.string.belvavan_pay_no_net_tips),
                activity.getString(R.string.ok), true, new Resettable() {
            @Override
            public void reset() {
                // Both retry and close only dismiss the dialog; no request is sent again.
                errorDialog.dismiss();
            }

            @Override
            public void close() {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    /**
     * Passes each state to the screen's hooks. Codes set by the view models: 2 first load, 10
     * load-more started; 3 loaded, 1 failed; 7 and 4 nothing found; 8 and 5 more loaded; 9 and 6
     * load-more failed.
     */
    public void observeState(LifecycleOwner owner, StateView view) {
        // Each call adds a new observer tied to the owner, so calling twice for one owner delivers
        // every state twice.
        state.observe(owner, value -> {
            switch (value) {
                case 2:
                    view.onRetry();
                    break;
                case 10:
                    view.setRefreshing2(true);
                    break;
                case 8:
                case 5:
                    view.showStateView(true, false, true);
                    break;
                case 4:
                    view.showStateView(true, true, false);
                    break;
                case 9:
                case 6:
                    view.showStateView(false, false, false);
                    break;
                case 7:
                    // 7 also hides the loader and refresh indicator, unlike 4, which only updates
                    // the state view.
                    view.showStateView(true, true, false);
                    view.setLoadingVisible(false);
                    view.showRefreshing(false);
                    break;
                // 3, 1 and any unknown code only hide the loading and refresh indicators.
                default:
                    view.setLoadingVisible(false);
                    view.showRefreshing(false);
                    break;
            }
        });
    }

    /**
     * The loading hooks of a screen or page that shows a view model's state.
     */
    public interface StateView {
        void setLoadingVisible(boolean visible);

        void setRefreshing2(boolean refreshing);

        void showStateView(boolean succeeded, boolean dataEmpty, boolean hasMore);

        void showRefreshing(boolean show);

        void onRetry();
    }
}
