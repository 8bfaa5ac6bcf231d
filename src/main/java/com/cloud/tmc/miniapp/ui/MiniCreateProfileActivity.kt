/*
 * Collects a username and an optional profile picture, then submits both through the login proxy's
 * addProfile. Every tap arrives in onClick, which tells the views apart by reference identity. The
 * image picker and the restore-default option write selectedImagePath, while the save action and
 * the dialog setup read it. A successful save hands the returned TmcUserInfoBean back to the
 * calling screen as the "profileAddBean" extra with RESULT_OK and then closes this screen.
 */
package com.cloud.tmc.miniapp.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.cache.ClickGuard
import app.bridge.ProxyFactory
import app.bridge.auth.UserInfoCallback
import app.permission.callback.PermissionSelectListener
import app.ui.ProfileTextWatcher
import com.cloud.tmc.integration.R.drawable
import com.cloud.tmc.integration.proxy.ImageSelectProxy
import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.kernel.proxy.login.LoginProxy
import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.base.BaseActivity
import com.cloud.tmc.miniapp.dialog.ImageSelectDialog
import com.cloud.tmc.miniapp.widget.NativeTitleBar
import com.cloud.tmc.login.ui.view.RegexEditText
import java.util.ArrayList

class MiniCreateProfileActivity : BaseActivity() {
    private val titleBar by lazy { findViewById<NativeTitleBar>(R.id.layout_title) }
    val profileImageView by lazy { findViewById<AppCompatImageView>(R.id.iv_profile_img) }
    private val changeProfileImageText by lazy { findViewById<TextView>(R.id.tv_change_profile_img) }
    val usernameInput by lazy { findViewById<RegexEditText>(R.id.edit_username_input) }
    val inputClearButton by lazy { findViewById<AppCompatImageView>(R.id.iv_input_clear) }
    val saveButton by lazy { findViewById<AppCompatTextView>(R.id.btn_save) }
    /**
     * There are three states: null until an image option is used, an empty string after restoring
     * the default picture, or the first path returned by the picker. It is passed unchanged to
     * addProfile.
     */
    private var selectedImagePath: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_create_profile
    }

    override fun initData() {

    }

    override fun initView() {
        // onClick must compare against these same lazily resolved instances, since it matches
        // views with === and not by id.
        setClickListeners(saveButton, profileImageView, changeProfileImageText, inputClearButton)
        titleBar?.setonBackClickListener {
            finish()
        }
        usernameInput?.apply { addTextChangedListener(ProfileTextWatcher(this@MiniCreateProfileActivity)) }
    }

    override fun initListener() {

    }

    override fun onClick(v: View) {
        if (v === saveButton) {
            // Ignore repeated taps on save
            if (!ClickGuard.isFastClick()) {
                // The loading dialog stays up until a callback ends it: onCancel dismisses it,
                // onFailure calls showSaveFailed, and success finishes the activity.
                runOnUiThread { showLoadingDialog(getString(R.string.mini_profile_loading_save)) }
                ProxyFactory.getProxy(LoginProxy::class.java).addProfile(
                    usernameInput?.text.toString(),
                    selectedImagePath,
                    object : UserInfoCallback {
                        // The bean may be null, in which case the extra is still put and RESULT_OK
                        // is still set.
                        override fun onUserInfo(profileResultBean: TmcUserInfoBean?) {
                            val intent = Intent()
                            intent.putExtra("profileAddBean", profileResultBean)
                            setResult(RESULT_OK, intent)
                            finish()
                        }

                        override fun onFailure(i: Int, s: String) {
                            runOnUiThread { showSaveFailed() }
                        }

                        // A cancelled save closes the loading dialog and keeps the screen open.
                        override fun onCancel() {
                            runOnUiThread { dismissLoading() }
                        }
                    })
            }
        } else if (v === profileImageView || v === changeProfileImageText) {
            hideKeyboard(usernameInput)
            val imageSelectDialog = ImageSelectDialog.Builder(this)
            val imgPath = selectedImagePath;
            // Restore-default is enabled only when a non-empty path exists. For example, after one
            // restore the path is "" and the option is disabled the next time the dialog opens.
            imageSelectDialog.tvRecoverDefault?.isEnabled = imgPath != null && imgPath.isNotEmpty()
            // This single listener serves both option ids passed after it and branches on the
            // clicked view's id. Other ids fall through the when without action.
            imageSelectDialog.setOptionClickListener(View.OnClickListener { v2 ->
                when (v2?.id) {
                    R.id.tv_choose_library -> ProxyFactory.getProxy(ImageSelectProxy::class.java)
                        .imageSelect(
                            this,
                            1,
                            object : PermissionSelectListener {
                                override fun onSelected(files: ArrayList<String>) {
                                    // The path is stored only if the image view resolved, so the
                                    // saved path and the shown picture stay in step. files[0]
                                    // assumes the picker returned at least one entry.
                                    profileImageView?.let {
                                        selectedImagePath = files[0]
                                        ProxyFactory.getProxy(ImageLoaderProxy::class.java)
                                            .loadImgCircle(this@MiniCreateProfileActivity, files[0], it)
                                    }
                                    imageSelectDialog.dismiss()
                                }

                                override fun onCancel() {
                                    imageSelectDialog.dismiss()
                                }

                                // The permission result is ignored here; only selection or cancel
                                // closes the dialog.
                                override fun onAuthorized(authorized: Boolean) {}
                            })
                    R.id.tv_recover_default -> {
                        // The empty string, unlike null, marks an explicit return to the default
                        // picture and is what a later save sends.
                        selectedImagePath = ""
                        profileImageView?.setImageResource(drawable.mini_ic_head_default)
                        imageSelectDialog.dismiss()
                    }
                }
            }, R.id.tv_choose_library, R.id.tv_recover_default)
            imageSelectDialog.show()
        } else if (v === inputClearButton) {
            // Clearing the text reaches the ProfileTextWatcher like any other edit.
            usernameInput?.setText("")
        }
    }

    companion object
}
