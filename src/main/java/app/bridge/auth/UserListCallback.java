/*
 * Delivers a list of TmcUserInfoBean users, or a failure with error code and message.
 */
package app.bridge.auth;

import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean;

import java.util.ArrayList;

public interface UserListCallback {
  void onUserList(ArrayList<TmcUserInfoBean> userList);
  void onFailure(int errCode, String errMsg);
}
