/*
 * Refreshes a SelectUserInfoView after a profile is created: the created profile is ignored and
 * the whole list is fetched again through LoginProxy. Failure and cancel do nothing, so the picker
 * keeps its old rows.
 */
package ui

import app.bridge.ProxyFactory
import app.bridge.auth.UserInfoCallback
import app.bridge.auth.UserListCallback
import com.cloud.tmc.kernel.proxy.login.LoginProxy
import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean
import com.cloud.tmc.miniapp.widget.SelectUserInfoView

/**
 * After a profile is created, loads the profile list again and shows it in the picker.
 */
class ProfileCreatedCallback(private val view: SelectUserInfoView) : UserInfoCallback {
    override fun onUserInfo(profile: TmcUserInfoBean?) {
        ProxyFactory.get(LoginProxy::class.java).getUserInfoList(object : UserListCallback {
            override fun onUserList(list: java.util.ArrayList<TmcUserInfoBean>?) {
                // post runs setData on the view's UI thread whatever thread the callback uses; a
                // null list is shown as empty.
                view.post { view.setData(list.orEmpty()) }
            }

            override fun onFailure(code: Int, msg: String?) {}
        })
    }

    override fun onFailure(code: Int, msg: String?) {}

    override fun onCancel() {}
}
