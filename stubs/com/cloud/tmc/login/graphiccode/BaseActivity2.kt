// Stand-in for the mini-app login SDK's base screen (com.cloud.tmc.login.graphiccode.BaseActivity2):
// sets the layout, runs the screen's init hooks, routes clicks to onClick, and shows a loading
// dialog while a request runs.
package com.cloud.tmc.login.graphiccode

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingDialog
import app.login.callback.Marker

abstract class BaseActivity2 : AppCompatActivity(), View.OnClickListener, Marker {

    private val handler = Handler(Looper.getMainLooper())
    private var loading: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun getRootViewId(): Int = 0

    open fun initView() {}

    open fun initData() {}

    open fun initTouchArea() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
        initTouchArea()
    }

    override fun onClick(v: View) {}

    fun setOnClickListeners(vararg views: View?) {
        views.forEach { it?.setOnClickListener(this) }
    }

    /** Shows the loading dialog and runs the request. */
    fun launchRequest(request: () -> Unit) = startRequest(true, request)

    fun startRequest(showLoading: Boolean, request: () -> Unit) {
        if (showLoading && loading?.isShowing != true && !isFinishing) {
            loading = LoadingDialog(this, "").apply { show() }
        }
        request()
    }

    fun hideLoading(delayMillis: Int = 300) = runDelayed(delayMillis.toLong())

    /** Closes the loading dialog after the delay. */
    fun runDelayed(delayMillis: Long) {
        handler.postDelayed({ loading?.dismiss(); loading = null }, delayMillis)
    }

    fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        loading?.dismiss()
        super.onDestroy()
    }
}
