package ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.bridge.ProxyFactory
import app.cache.ClickGuard
import com.cloud.tmc.kernel.proxy.login.LoginProxy

/**
 * A link in the profile text that opens its privacy page in the login's web page screen.
 */
class PrivacyUrlSpan(private val url: String, val title: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Taps in quick succession are dropped, so the page opens only once.
        if (!ClickGuard.isFastClick()) {
            ProxyFactory.get(LoginProxy::class.java).startPrivacyActivity(widget.context, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The link is drawn without an underline; the other link styling still comes from super.
        ds.isUnderlineText = false
    }
}
