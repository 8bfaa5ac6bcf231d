/*
 * Builds a two-button update prompt, which cannot be cancelled by tapping outside, for either the
 * host or the framework, chosen by setDialogType. Button taps go to the listener field, and
 * formatSize turns a byte count into a KB or MB label.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.miniapp.ipc.helper.common.ResourceResolver
import com.cloud.tmc.miniapp.R
import support.FwUpdateTipsListener
import java.math.RoundingMode
import java.text.DecimalFormat

class FwUpdateTipsDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val txtTitle: TextView? by lazy { findViewById<TextView>(R.id.txt_common_dialog_title) }
        private val txtDescribe: TextView? by lazy { findViewById<TextView>(R.id.txt_common_dialog_describe) }
        private val btnLeft: TextView? by lazy { findViewById<TextView>(R.id.btn_common_dialog_left) }
        private val btnRight: TextView? by lazy { findViewById<TextView>(R.id.btn_common_dialog_right) }
        private val tvDownloadSize: TextView? by lazy { findViewById<TextView>(R.id.tv_download_size) }

        /**
         * Read at click time, so it may be assigned after construction; while null, taps on either
         * button do nothing.
         */
        var listener: FwUpdateTipsListener? = null

        init {
            setContentView(R.layout.layout_fw_update_tips)
            // 是否点击屏幕和按返回键可以取消
            setCancelable(false) //不可点外部取消
            setCanceledOnTouchOutside(false) //不可点外部取消
            setGravity(-1)
            //点击事件
            getLeftButton()?.setOnClickListener {
                listener?.onLeftClick(it)
            }
            getRightButton()?.setOnClickListener {
                listener?.onRightClick(it)
            }
        }

        fun getLeftButton(): TextView? {
            return btnLeft
        }

        fun getRightButton(): TextView? {
            return btnRight
        }

        /**
         * Uses decimal units (1000, not 1024). Below 1000 KB the value is truncated to whole KB,
         * e.g. 1,500 bytes gives 1.5 and prints "1 KB"; otherwise it prints MB with at most two
         * decimals rounded down, e.g. 2,345,678 bytes gives 2345.678 KB, then 2.345678 MB, shown
         * as "2.34 MB".
         */
        fun formatSize(size: Long): String {
            val k = size / 1000f
            return if (k < 1000) {
                k.toInt().toString() + " KB"
            } else {
                val df = DecimalFormat("0.##")
                df.roundingMode = RoundingMode.FLOOR
                df.format((k / 1000)) + " MB"
            }
        }

        /**
         * Type 1 fills in the host-update texts with a store button, and type 2 fills in the
         * framework-update texts with an update-now button. Any other value leaves the texts
         * unchanged, and the builder is returned for chaining.
         */
        fun setDialogType(stats: Int): Builder {
            when (stats) {
                1 -> {
                    txtTitle?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_update_title)
                    txtDescribe?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_host_update_content)
                    getLeftButton()?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_update_cancel)
                    getRightButton()?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_host_jump_store)
                }
                2 -> {
                    txtTitle?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_update_title)
                    txtDescribe?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_fw_update_content)
                    getLeftButton()?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_update_cancel)
                    getRightButton()?.text = ResourceResolver.Companion.getString(this, R.string.mini_dialog_fw_update_now)
                }
            }
            return this
        }

    }
}
