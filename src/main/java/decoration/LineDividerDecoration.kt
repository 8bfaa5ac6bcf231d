/*
 * Reserves height pixels below every item except the adapter's last and paints the drawable into
 * that gap. Without a drawable, the gap stays but nothing is drawn.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable as a line of the given height (px) under each row but the last.
 */
class LineDividerDecoration(private val height: Int) : RecyclerView.ItemDecoration() {

    var drawable: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val line = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Same rule as getItemOffsets: with 5 items, positions 0 to 3 get a line and position
            // 4 does not.
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            // Spans the parent's width inside its horizontal padding, from the child's bottom down
            // by height.
            line.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
            line.draw(c)
        }
    }
}
