/*
 * Reports success with no payload, or failure as a code and message.
 */
package com.cloud.tmc.login.listener;

public interface IVTokenLogoutListener {

    void onSuccess();

    void onFailure(int code, String message);
}
