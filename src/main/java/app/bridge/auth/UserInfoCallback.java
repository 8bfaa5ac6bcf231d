/*
 * Delivers one TmcUserInfoBean user record, a cancellation, or a failure with code and message.
 */
package app.bridge.auth;

import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean;

public interface UserInfoCallback {

  void onUserInfo(TmcUserInfoBean userInfo);

  void onCancel();

  void onFailure(int errCode, String errMsg);
}
