/*
 * Single-method callback handed the title and URL of a tapped agreement link.
 */
package com.cloud.tmc.login.listener;

/**
 * 协议点击回调
 */
public interface LoginClickPrivacyUrlCallback {

    void onClick(String title, String url);
}
