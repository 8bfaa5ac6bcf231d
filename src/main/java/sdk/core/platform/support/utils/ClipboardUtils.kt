/*
 * Copies a string to the system clipboard as a plain-text clip labelled "text", replacing the
 * current primary clip; the context comes from AppUtils, so callers pass none.
 */
package sdk.core.platform.support.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.utils.AppUtils

/**
 * Puts text on the system clipboard.
 */
object ClipboardUtils {
    @JvmStatic
    fun copy(text: String) {
        val clipboard = AppUtils.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
