/*
 * Receives the loaded TUserInfo on success, or an error code and message.
 */
package com.cloud.tmc.login.listener;

import com.cloud.tmc.login.bean.TUserInfo;

public interface IUserInfoListener {

    void onSuccess(TUserInfo data);

    void onFailure(int code, String message);
}
