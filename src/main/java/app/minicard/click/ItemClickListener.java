/*
 * Callback for a click on a list item, given its view and position.
 */
package app.minicard.click;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
