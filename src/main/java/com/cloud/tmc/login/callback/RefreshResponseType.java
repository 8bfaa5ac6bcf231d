/*
 * Gson TypeToken capturing BaseBean<LoginBean> for parsing the token-refresh reply, so its data
 * arrives as a LoginBean.
 */
package com.cloud.tmc.login.callback;

import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.bean.LoginBean;
import com.google.gson.reflect.TypeToken;

public final class RefreshResponseType extends TypeToken<BaseBean<LoginBean>> {
}
