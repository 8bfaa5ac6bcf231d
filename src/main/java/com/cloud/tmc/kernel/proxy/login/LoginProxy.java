/*
 * Login bridge contract: the SDK is initialised with an app id and Context, and login opens a
 * login screen and answers through an AuthCodeCallback. Per-profile operations are keyed by
 * oauthProfileId and answer through SimpleCallback or UserInfoCallback. The profile list comes
 * back through a UserListCallback. Host name and drawable logo setters, and a privacy page opened
 * from a URL, round it out.
 */
package com.cloud.tmc.kernel.proxy.login;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.bridge.BridgeTag;
import app.bridge.auth.AuthCodeCallback;
import app.bridge.auth.SimpleCallback;
import app.bridge.auth.UserInfoCallback;
import app.bridge.auth.UserListCallback;

/**
 * Data comes back through callback parameters; getUserId is the only method that returns a value,
 * and clearCallback releases the callbacks handed in.
 */
public interface LoginProxy extends BridgeTag {

    /**
     * 初始化sdk
     */
    void init(@NonNull String appId, Context context);

    /**
     * 拉起登录界面
     */
    void login(Context context, AuthCodeCallback callback);

    /**
     * 登出
     */
    void logout();

    /**
     * 根据profileId删除oauth对应登录用户信息
     */
    void delOauthProfile(String oauthProfileId, SimpleCallback callback);

    /**
     * 获取用户信息列表
     */
    void getUserInfoList(UserListCallback callback);

    /**
     * 添加用户的扩展登录凭证信息
     *
     * @param key            用户生成的唯一标识
     */
    void addProfile(String oauthProfileId, String key, UserInfoCallback callback);

    /**
     * 设置应用名称
     *
     * @param hostAppName 当前宿主app名称
     */
    void setHostAppName(String hostAppName);

    /**
     * 设置logo
     */
    void setHostLogo(@DrawableRes int hostLogoId);

    /**
     * 开启隐私条款窗口
     */
    void startPrivacyActivity(Context context, String url);

    /**
     * 获取用户登录的id
     */
    String getUserId();

    /**
     * 清除回调
     */
    void clearCallback();
}
