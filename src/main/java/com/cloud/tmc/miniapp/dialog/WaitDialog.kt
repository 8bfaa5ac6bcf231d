/*
 * Shows a waiting dialog that the user cannot cancel by a back press or an outside touch, with a
 * loading icon that spins while the dialog is visible. The rotation starts in the show listener
 * and is cancelled in the dismiss listener, both through the shared rotateAnimator. Exceptions in
 * either step are only logged, by message.
 */
package com.cloud.tmc.miniapp.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cloud.tmc.kernel.log.TmcLogger
import com.cloud.tmc.miniapp.R

class WaitDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val messageView by lazy { findViewById<TextView>(R.id.tv_wait_message) }
        private val ivLoading by lazy { findViewById<AppCompatImageView>(R.id.iv_loading) }

        /**
         * Created once per builder and kept across show and dismiss, so the dismiss listener can
         * cancel the animation started on show.
         */
        private val rotateAnimator: AnimatorSet = AnimatorSet()

        init {
            setContentView(R.layout.layout_waiting_dialog)
            setBackgroundColor(Color.WHITE)
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            setOnShowListener(object : BaseDialog.OnShowListener {
                override fun onShow(dialog: BaseDialog) {
                    try {
                        ivLoading?.let { img ->
                            val fromDegrees: Float = 0f
                            val toDegrees: Float = 360f
                            val animui =
                                ObjectAnimator.ofFloat(img, "rotation", fromDegrees, toDegrees)
                            // One full turn takes 800 ms, and a repeatCount of -1 is
                            // ValueAnimator.INFINITE, so the icon keeps turning until the set is
                            // cancelled.
                            animui.duration = (800)
                            //循环次数
                            animui.repeatCount = (-1)
                            rotateAnimator.play(animui)
                            rotateAnimator.start()
                        }
                    } catch (ex: Exception) {
                        TmcLogger.logErrorMessage(ex.message)
                    }


                }
            })


            setOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog) {
                    try {
                        rotateAnimator.cancel()
                    } catch (ex: Exception) {
                        TmcLogger.logErrorMessage(ex.message)
                    }
                }
            })

        }

    }
}
