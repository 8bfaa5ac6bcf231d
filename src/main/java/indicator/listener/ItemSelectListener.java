/*
 * Reports which item was selected, passing its data and position.
 */
package indicator.listener;

public interface ItemSelectListener<T> {
    void onItemSelected(T data, int position);
}
