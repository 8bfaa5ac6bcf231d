/*
 * Reports success with no payload, or failure as a code and message.
 */
package com.cloud.tmc.login.listener;

public interface IDeleteOauthProfileListener {

    void onSuccess();

    void onFailure(int code, String message);
}
