// Stand-in for the mini-app login SDK's area-code answer handler
// (com.cloud.tmc.login.graphiccode.AreaCodeCallback): keeps the server's area-code list in the
// login store under the screen's list file name, where the screen reads it before the bundled
// file.
package com.cloud.tmc.login.graphiccode

import app.login.PreferenceStore
import app.login.callback.LoginClickHandler.LoginHelper
import app.login.callback2.ApiCallback
import com.cloud.tmc.login.bean.BaseBean
import com.cloud.tmc.login.bean.SelectCodeBean
import com.cloud.tmc.login.ui.activity.AreaCodeSelectActivity
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AreaCodeCallback(private val activity: AreaCodeSelectActivity) : ApiCallback<List<SelectCodeBean>> {

    override fun getType2(): Type = object : TypeToken<BaseBean<List<SelectCodeBean>>>() {}.type

    override fun onSuccess(bean: BaseBean<List<SelectCodeBean>>) {
        val list = bean.data
        if (!list.isNullOrEmpty() && activity.fileName.isNotEmpty()) {
            PreferenceStore.getInstance("loginVToken").putString(activity.fileName, LoginHelper.getGson().toJson(list))
        }
    }

    override fun onFail(fail: BaseBean<Any>) {}
}
