package app.recyclerview.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for the swipe action.
 */
public interface ItemSwipeListener {

    /**
     * onItemSwiped()- Callback triggered when a view holder has been swiped
     * @param viewHolder the view holder that has been swiped
     * @param direction the direction to which the ViewHolder is swiped
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction);

}
