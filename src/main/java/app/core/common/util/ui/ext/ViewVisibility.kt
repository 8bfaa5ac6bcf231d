/*
 * Reads and sets a view's visibility. A view hidden here is GONE and gives up its layout space,
 * and isVisible is false for INVISIBLE as well.
 */
package app.core.common.util.ui.ext

import android.view.View

fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

fun toVisible(view: View) {
    view.visibility = View.VISIBLE
}

fun toGone(view: View) {
    view.visibility = View.GONE
}

fun toVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
