/*
 * Shows a cancelable choice dialog where the cancel view only dismisses it and tvRecoverDefault is
 * exposed for the caller to handle.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.base.ui.style.DialogStyles
import com.cloud.tmc.miniapp.R

class ImageSelectDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mTvChooseCancel: TextView by lazy { findViewById<TextView>(R.id.tv_choose_cancel) }
        val tvRecoverDefault: TextView by lazy { findViewById<TextView>(R.id.tv_recover_default) }

        init {
            setContentView(R.layout.mini_layout_img_select_dialog)
            // 是否点击屏幕和按返回键可以取消
            setCancelable(true)
            setGravity(DialogStyles.Companion.getGravity())
            // chooseCancelView is a getter over the lazy field, whose delegate is set before init
            // runs, and setContentView has already happened.
            setButtons(chooseCancelView)
        }

        val chooseCancelView: TextView
            get() = mTvChooseCancel

        override fun onClick(view: View) {
            if (view == mTvChooseCancel) {
                dismiss()
            }
        }
    }
}
