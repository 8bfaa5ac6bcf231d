/*
 * Builds a cancelable login-permission dialog that reports the user's choice through callback. The
 * login button calls onResult(null), while the cancel button or a cancel of the dialog calls
 * onStart. The callback is cleared on every dismiss, so it has to be assigned again before each
 * showing.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.permission.callback.ValueCallback2
import app.core.base.ui.style.DialogStyles
import com.cloud.tmc.miniapp.R

class PermissionDialog() {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        val tvLogin by lazy { findViewById<TextView>(R.id.tv_login) }
        private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
        private val tvContent by lazy { findViewById<TextView>(R.id.tv_content) }
        val tvLoginCancel by lazy { findViewById<TextView>(R.id.tv_login_cancel) }

        var callback: ValueCallback2? = null

        init {
            setContentView(R.layout.layout_login_permission)
            setBackgroundColor(DialogStyles.dialogBackground.resolve())
            setCancelable(true)
            setButtons(tvLogin, tvLoginCancel)
            // A cancel from a back press or an outside touch is reported the same way as the
            // cancel button, through onStart.
            setOnCancelListener(object : BaseDialog.OnCancelListener {
                override fun onCancel(dialog: BaseDialog) {
                    callback?.onStart()
                }
            })

            setOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog) {
                    callback = null
                }
            })
        }

        override fun onClick(view: View) {
            super.onClick(view)
            // Each branch invokes the callback before dismiss() because the dismiss listener sets
            // it to null, and reversing the order would drop the result.
            if (view == tvLogin) {
                callback?.onResult(null)
                dismiss()
            } else if (view == tvLoginCancel) {
                callback?.onStart()
                dismiss()
            }
        }
    }
}
