/*
 * Row holder that caches child views by id in a SparseArray, so each id is looked up once per row.
 * getView casts to whatever type the caller expects, without a check.
 */
package com.belvavan.gamelab.view;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

	public SparseArray<View> views = new SparseArray<>();

	public CommonViewHolder(View itemView) {
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int layoutId) {
		View view = views.get(layoutId);
		if (view == null) {
			view = itemView.findViewById(layoutId);
			views.put(layoutId, view);
		}
		return (T) view;
	}
}
