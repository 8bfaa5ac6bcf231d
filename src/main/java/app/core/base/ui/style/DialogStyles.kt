package app.core.base.ui.style

import android.graphics.Color
import android.view.Gravity

/**
 * The mini-app dialogs' shared look: where the sheet dialogs sit and the dialog background.
 */
class DialogStyles {

    /** A colour value a dialog resolves when it is built. */
    class ColorStyle(private val color: Int) {
        fun resolve(): Int = color
    }

    companion object {
        /**
         * One instance shared by every dialog.
         */
        val dialogBackground = ColorStyle(Color.WHITE)

        /**
         * Gravity.BOTTOM: sheet dialogs are anchored to the bottom edge.
         */
        fun getGravity(): Int = Gravity.BOTTOM
    }
}
