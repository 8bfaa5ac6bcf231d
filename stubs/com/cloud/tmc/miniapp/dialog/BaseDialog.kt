// Stand-in for the mini-app SDK's dialog base (com.cloud.tmc.miniapp.dialog.BaseDialog) and its
// Builder: the builder inflates the content view, keeps the dialog's settings and listeners,
// routes the clicks of its buttons to onClick, and makes the dialog when it is first shown.
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog

open class BaseDialog(context: Context, themeId: Int = 0) : AppCompatDialog(context, themeId) {

    interface OnShowListener {
        fun onShow(dialog: BaseDialog)
    }

    interface OnCancelListener {
        fun onCancel(dialog: BaseDialog)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: BaseDialog)
    }

    interface OnKeyListener {
        fun onKey(dialog: BaseDialog, keyCode: Int, event: KeyEvent?): Boolean
    }

    /** Runs the action the given time after the dialog shows. */
    class ShowPostWrapper(private val action: Runnable, private val delayMillis: Long) : OnShowListener {
        override fun onShow(dialog: BaseDialog) {
            dialog.postDelayed(action, delayMillis)
        }
    }

    private val showListeners = mutableListOf<OnShowListener>()

    init {
        super.setOnShowListener { showListeners.toList().forEach { it.onShow(this) } }
    }

    fun addOnShowListener(listener: OnShowListener) {
        showListeners.add(listener)
    }

    fun postDelayed(action: Runnable, delayMillis: Long) {
        window?.decorView?.postDelayed(action, delayMillis)
    }

    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(val context: Context) : View.OnClickListener {

        var dialog: BaseDialog? = null
            private set
        private val contentView: FrameLayout = FrameLayout(context)
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var gravity = -1
        private var dimAmount = -1f
        private var showTitle = true
        private val showListeners = mutableListOf<OnShowListener>()
        private var cancelListener: OnCancelListener? = null
        private var dismissListener: OnDismissListener? = null
        private var keyListener: OnKeyListener? = null

        fun setContentView(layoutId: Int): B {
            contentView.removeAllViews()
            LayoutInflater.from(context).inflate(layoutId, contentView, true)
            return this as B
        }

        fun <V : View> findViewById(id: Int): V = contentView.findViewById(id)

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            dialog?.setCancelable(cancelable)
            return this as B
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): B {
            canceledOnTouchOutside = cancel
            dialog?.setCanceledOnTouchOutside(cancel)
            return this as B
        }

        /** The window's gravity; -1 keeps the theme's. */
        fun setGravity(gravity: Int): B {
            this.gravity = gravity
            return this as B
        }

        fun setBackgroundColor(color: Int): B {
            contentView.setBackgroundColor(color)
            return this as B
        }

        fun setDimAmount(amount: Float): B {
            dimAmount = amount
            return this as B
        }

        fun setShowTitle(show: Boolean): B {
            showTitle = show
            return this as B
        }

        /** Routes the views' clicks to onClick. */
        fun setButtons(vararg views: View?): B {
            views.forEach { it?.setOnClickListener(this) }
            return this as B
        }

        fun setOptionClickListener(listener: View.OnClickListener, vararg ids: Int): B {
            ids.forEach { contentView.findViewById<View>(it)?.setOnClickListener(listener) }
            return this as B
        }

        fun setOnShowListener(listener: OnShowListener): B = addOnShowListener(listener)

        fun addOnShowListener(listener: OnShowListener): B {
            dialog?.addOnShowListener(listener) ?: showListeners.add(listener)
            return this as B
        }

        fun setOnCancelListener(listener: OnCancelListener): B {
            cancelListener = listener
            return this as B
        }

        fun setOnDismissListener(listener: OnDismissListener): B {
            dismissListener = listener
            return this as B
        }

        fun setOnKeyListener(listener: OnKeyListener): B {
            keyListener = listener
            return this as B
        }

        open fun createDialog(context: Context, themeId: Int): BaseDialog = BaseDialog(context, themeId)

        fun create(): BaseDialog {
            val made = createDialog(context, 0)
            if (!showTitle) {
                made.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            made.setContentView(contentView)
            made.setCancelable(cancelable)
            made.setCanceledOnTouchOutside(canceledOnTouchOutside)
            made.window?.let { window ->
                if (gravity != -1) window.setGravity(gravity)
                if (dimAmount >= 0) window.setDimAmount(dimAmount)
            }
            showListeners.forEach { made.addOnShowListener(it) }
            showListeners.clear()
            made.setOnCancelListener { cancelListener?.onCancel(made) }
            made.setOnDismissListener { dismissListener?.onDismiss(made) }
            made.setOnKeyListener { _, keyCode, event -> keyListener?.onKey(made, keyCode, event) ?: false }
            dialog = made
            return made
        }

        fun isCreated(): Boolean = dialog != null

        fun show() {
            (dialog ?: create()).show()
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        fun getString(resId: Int): String = context.getString(resId)

        fun getResources(): Resources = context.resources

        override fun onClick(view: View) {}
    }
}
