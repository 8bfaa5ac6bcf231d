/*
 * Adds a Float dp-to-pixel conversion using the system's display density, and two visibility
 * toggles that differ in whether a hidden view keeps its layout space.
 */
package sdk.core.platform.common.util.ext

import android.content.res.Resources
import android.view.View

/** dp to pixels at the screen's density. */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun View.toVisibleOrGone(visible: Boolean) = app.core.common.util.ui.ext.toVisibleOrGone(this, visible)

fun View.toVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
