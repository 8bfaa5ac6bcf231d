/*
 * Turns an activity result into a call on a UserInfoCallback, passing the TmcUserInfoBean stored
 * under "profileAddBean" only when the result is OK; a missing intent, a missing bean or any other
 * result code reports cancel.
 */
package app.activity.result;

import android.content.Intent;
import android.os.Parcelable;

import app.bridge.auth.UserInfoCallback;

import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean;
import com.cloud.tmc.miniapp.base.BaseActivity;

public final class ProfileAddResultHandler implements BaseActivity.OnActivityResultCallback {
    public final UserInfoCallback listener;

    public ProfileAddResultHandler(UserInfoCallback userInfoCallback) {
        this.listener = userInfoCallback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        UserInfoCallback userInfoCallback = this.listener;
        if (userInfoCallback == null) return;
        if (data == null) {
            userInfoCallback.onCancel();
            return;
        }
        Parcelable parcelable = data.getParcelableExtra("profileAddBean");
        // A parcelable of any other type is treated like an absent one, which keeps the cast below
        // from throwing.
        if (!(parcelable instanceof TmcUserInfoBean)) {
            parcelable = null;
        }
        TmcUserInfoBean tmcUserInfoBean = (TmcUserInfoBean) parcelable;
        if (tmcUserInfoBean == null) {
            this.listener.onCancel();
            return;
        }
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            this.listener.onUserInfo(tmcUserInfoBean);
        } else {
            this.listener.onCancel();
        }
    }
}
