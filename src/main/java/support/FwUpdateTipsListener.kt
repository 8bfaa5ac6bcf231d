package support

import android.view.View

/**
 * The two buttons of the framework-update prompt.
 */
interface FwUpdateTipsListener {
    /**
     * view is the button that was clicked.
     */
    fun onLeftClick(view: View)

    fun onRightClick(view: View)
}
