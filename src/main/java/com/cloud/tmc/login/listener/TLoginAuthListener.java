/*
 * Receives a TokenInfo on success, an error code and message on failure, or a cancellation.
 */
package com.cloud.tmc.login.listener;

import com.cloud.tmc.login.bean.TokenInfo;

public interface TLoginAuthListener {

    void onSuccess(TokenInfo token);

    void onFailure(int code, String message);

    void onCancel();
}
