// Stand-in for the mini-app SDK's toast proxy (com.cloud.tmc.integration.proxy.ToastProxy): shows
// the text as an Android toast with the app's context.
package com.cloud.tmc.integration.proxy

import android.widget.Toast
import app.bridge.BridgeTag
import app.bridge.ProxyFactory
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter

open class ToastProxy : BridgeTag {
    open fun toast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(ProxyFactory.get(IApplicationContextGetter::class.java).applicationContext, message, duration).show()
    }
}
