/*
 * Creates holders per view type and binds each item with its position.
 */
package indicator.adapter;

import android.view.ViewGroup;

public interface ViewHolderAdapter<T, VH> {
    VH createViewHolder(ViewGroup parent, int type);

    void bindViewHolder(VH holder, T itemData, int position, int pageSize);
}
