// Stand-in for the mini-app SDK's toast proxy (com.cloud.tmc.integration.proxy.ToastProxy): shows
// the text as an Android toast with the app's context, and a two-button dialog whose buttons go to
// the click listener.
package com.cloud.tmc.integration.proxy

import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import app.bridge.BridgeTag
import app.bridge.ProxyFactory
import app.permission.callback.ClickListener
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter

open class ToastProxy : BridgeTag {
    open fun toast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(ProxyFactory.get(IApplicationContextGetter::class.java).applicationContext, message, duration).show()
    }

    open fun toast(messageRes: Int) {
        toast(ProxyFactory.get(IApplicationContextGetter::class.java).applicationContext.getString(messageRes))
    }

    /** The type and the button colours are not used. */
    open fun showCommonDialog(
        title: String?, content: String?, type: Int, cancelable: Boolean,
        leftText: String?, leftColor: String?, rightText: String?, rightColor: String?,
        activity: Activity, listener: ClickListener?
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(cancelable)
            .setNegativeButton(leftText) { _, _ -> listener?.onLeftClick() }
            .setPositiveButton(rightText) { _, _ -> listener?.onRightClick() }
            .show()
    }
}
