/*
 * Puts a dialog's content into a bottom sheet. setContentView puts the view into one reused
 * FrameLayout sheet inside a full-window CoordinatorLayout, then attaches the shared behavior
 * through the sheet's layout params. The behavior's callback dismisses the dialog once the sheet
 * reaches the hidden state, and a click that reaches the root cancels it.
 */
package bottomsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cloud.tmc.miniapp.dialog.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A dialog whose content is a bottom sheet: it peeks at the behavior's height and can be dragged
 * open, or down to close.
 */
class BottomSheetStyleDialog(context: Context, themeId: Int) : BaseDialog(context, themeId) {

    /**
     * A single sheet serves every setContentView call, so earlier content must be removed before
     * new content is added.
     */
    private val sheet = FrameLayout(context)

    val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior<FrameLayout>().apply {
        // Being hideable lets a downward drag reach STATE_HIDDEN, which the callback below turns
        // into dismiss.
        isHideable = true
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun setContentView(view: View) {
        val root = CoordinatorLayout(context)
        root.setOnClickListener { if (isShowing) cancel() }
        sheet.removeAllViews()
        sheet.addView(view)
        // The behavior works only through the CoordinatorLayout params of the sheet, so it is set
        // on those params rather than on the view.
        root.addView(sheet, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            behavior = this@BottomSheetStyleDialog.behavior
        })
        // The root fills the window, so the coordinator can place the sheet along its bottom edge.
        super.setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
