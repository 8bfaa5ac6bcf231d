/*
 * Shows an update download's progress dialog, which cannot be cancelled by tapping outside; its
 * cancel tap goes to the hosting activity instead of closing the dialog here.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.ui.MiniAppActivity

class FwUpdateProgressDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mTvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
        private val mViewLine: View by lazy { findViewById<View>(R.id.view_line) }

        private val mTvProgress: TextView by lazy { findViewById<TextView>(R.id.tv_progress) }
        private val mPbDownloadProgress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.pb_download_progress) }

        private val mTvCancel: TextView by lazy { findViewById<TextView>(R.id.tv_cancel) }

        /**
         * setContentView must come first, because each lazy findViewById resolves against this
         * layout the first time it is read.
         */
        init {
            setContentView(R.layout.layout_fw_update_progress)
            // 是否点击屏幕和按返回键可以取消
            setCancelable(false) //不可点外部取消
            setCanceledOnTouchOutside(false) //不可点外部取消
            setGravity(-1)
            setButtons(cancelView)
        }

        val cancelView: TextView
            get() = mTvCancel

        override fun onClick(view: View) {
            // If the context is not a MiniAppActivity, the tap does nothing, and this method never
            // dismisses the dialog.
            if (view == mTvCancel) {
                (context as? MiniAppActivity)?.cancelFwUpdate()
            }
        }
    }
}
