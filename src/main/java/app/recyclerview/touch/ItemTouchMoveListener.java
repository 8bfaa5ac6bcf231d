package app.recyclerview.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for the move action.
 */
public interface ItemTouchMoveListener {

    /**
     * Move the item from the source position to the target position.
     * @return true if item is moved, false otherwise.
     */
    boolean onItemMove(RecyclerView.ViewHolder sourceViewHolder,
                       RecyclerView.ViewHolder targetViewHolder);

    /**
     * Clear - Fired when a selected item is released.
     * @param viewHolder the view holder that should be cleared
     */
    void onItemClear(RecyclerView.ViewHolder viewHolder);

}
