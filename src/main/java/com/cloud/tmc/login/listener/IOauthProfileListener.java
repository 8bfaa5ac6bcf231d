/*
 * Generic result callback: typed data on success, or an error code and message.
 */
package com.cloud.tmc.login.listener;

public interface IOauthProfileListener<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
