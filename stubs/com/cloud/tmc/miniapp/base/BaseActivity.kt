// Stand-in for the mini-app SDK's screen base (com.cloud.tmc.miniapp.base.BaseActivity): sets the
// layout, runs the screen's init hooks, routes clicks to onClick, shows a loading dialog, and
// hands activity results to the callback given with each start.
package com.cloud.tmc.miniapp.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingDialog
import com.cloud.tmc.miniapp.R

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    interface OnActivityResultCallback {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    private val resultCallbacks = SparseArray<OnActivityResultCallback>()
    private var nextRequestCode = 1
    private var loading: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun bindAppInfo() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initListener()
        bindAppInfo()
        initData()
    }

    override fun onClick(v: View) {}

    fun setClickListeners(vararg views: View?) {
        views.forEach { it?.setOnClickListener(this) }
    }

    fun showLoadingDialog(message: String) {
        if (loading?.isShowing != true && !isFinishing) {
            loading = LoadingDialog(this, message).apply { show() }
        }
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }

    /** Closes the loading dialog and says the save did not go through. */
    fun showSaveFailed() {
        dismissLoading()
        Toast.makeText(this, R.string.request_failed, Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Suppress("DEPRECATION")
    fun getIntentExtra(name: String): Any? = intent.extras?.get(name)

    fun launchForResult(intent: Intent, callback: OnActivityResultCallback) {
        val requestCode = nextRequestCode++
        resultCallbacks.put(requestCode, callback)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val callback = resultCallbacks.get(requestCode) ?: return
        resultCallbacks.remove(requestCode)
        callback.onActivityResult(resultCode, data)
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
