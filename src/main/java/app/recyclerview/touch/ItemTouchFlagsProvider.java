package app.recyclerview.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provider for the swipe or the drag flags
 */
public interface ItemTouchFlagsProvider {
    /**
     * Returns the directions a swipe is allowed in for this holder.
     */
    int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Returns the directions a drag is allowed in for this holder.
     */
    int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
