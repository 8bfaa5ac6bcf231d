/*
 * Gson TypeToken capturing BaseBean<Object> for parsing the logout server reply.
 */
package com.cloud.tmc.login.callback;

import com.cloud.tmc.login.bean.BaseBean;
import com.google.gson.reflect.TypeToken;

public final class LogoutResponseType extends TypeToken<BaseBean<Object>> {
}
