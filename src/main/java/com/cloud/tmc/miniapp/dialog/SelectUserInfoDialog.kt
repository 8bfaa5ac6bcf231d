/*
 * Hosts a SelectUserInfoView in a cancelable, untitled dialog and routes back presses to it. The
 * view may consume the back key itself; otherwise its select callback receives onStart. The view
 * can also close the dialog through its dismiss callback.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.view.KeyEvent
import app.core.base.ui.style.DialogStyles
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.widget.SelectUserInfoView

class SelectUserInfoDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        val mSelectUserInfoView: SelectUserInfoView? by lazy { findViewById<SelectUserInfoView>(R.id.selectUserInfoView) }

        init {
            setContentView(R.layout.mini_layout_select_userinfo_dialog)
            setCancelable(true)
            setBackgroundColor(DialogStyles.dialogBackground.resolve())
            setShowTitle(false)
            // Reading mSelectUserInfoView runs its lazy lookup, which needs the content view set
            // above. If the lookup returns null, no dismiss callback is registered.
            mSelectUserInfoView?.setOnDismissCallback{
                dismiss()
            }
            setOnKeyListener(object : BaseDialog.OnKeyListener {
                override fun onKey(dialog: BaseDialog, keyCode: Int, event: KeyEvent?): Boolean {
                    var result = false
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        event?.let {
                            if (it.action == KeyEvent.ACTION_DOWN) {
                                mSelectUserInfoView?.let { view ->
                                    if (!view.handleBackPress()) {
                                        mSelectUserInfoView?.getSelectCallback()?.onStart()
                                    } else {
                                        result = true
                                    }
                                }
                            }
                        }

                    }
                    return result
                }
            })
        }

    }
}
