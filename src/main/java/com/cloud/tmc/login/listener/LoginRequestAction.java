package com.cloud.tmc.login.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Login requests the host page issues: SMS code, SMS login and graphic code checks.
 */
public interface LoginRequestAction {

    /**
     * 请求短信验证码
     * @param countryCode 国家码
     * @param mobile 手机号
     */
    void requestSmsCode(final String countryCode, final String mobile, final String vtoken);

    /**
     * 短信验证码登录
     * @param countryCode 国家码
     * @param mobile 手机号
     * @param authCode 短信验证码
     */
    void requestLoginWithSmsCode(String countryCode, String mobile, String authCode);
    /**
     * 请求图形验证码校验
     * @param result 结果回调
     */
    void requestGraphicVerifyCode(String identifier, String use, Function1<? super String, Unit> result);
}
