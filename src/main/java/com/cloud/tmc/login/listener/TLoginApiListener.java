/*
 * Reports a string result on success, or an error code and message.
 */
package com.cloud.tmc.login.listener;

public interface TLoginApiListener {

    void onSuccess(String data);

    void onFailure(int code, String message);
}
