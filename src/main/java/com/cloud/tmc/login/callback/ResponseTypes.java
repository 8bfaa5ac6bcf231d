/*
 * Builds two shared Gson Type values once, at class load: BaseBean<Object> and GatwayBean. Each
 * comes from an anonymous TypeToken subclass, which keeps the generic argument that erasure would
 * otherwise drop.
 */
package com.cloud.tmc.login.callback;

import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.bean.GatwayBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class ResponseTypes {
    public static final Type baseType;
    public static final Type gatewayType;

    static {
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        baseType = type;
        Type type1 = new TypeToken<GatwayBean>() {
        }.getType();
        gatewayType = type1;
    }
}
