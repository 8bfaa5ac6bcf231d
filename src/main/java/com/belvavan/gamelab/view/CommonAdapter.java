/*
 * Generic RecyclerView adapter that inflates one layout for every row and passes each row's holder
 * and item to a ViewBinder supplied by the caller. The adapter owns the item list, which
 * updateData replaces or appends to.
 */
package com.belvavan.gamelab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	public List<T> items;

	public int layoutId;

	public ViewBinder<T> binder;

	public CommonAdapter(int layoutId, ViewBinder<T> binder) {
		this.layoutId = layoutId;
		this.binder = binder;
		this.items = new ArrayList<>();
	}

	/**
	 * With sources, replace mode clears the list first and append mode adds to the end. With null,
	 * replace mode empties the list and append mode does nothing and sends no notification. Each
	 * change notifies the whole data set.
	 */
	public void updateData(List<T> sources, boolean append) {
		if (sources != null) {
			if (!append) {
				items.clear();
			}
			items.addAll(sources);
			notifyDataSetChanged();
		} else if (!append) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	public View createItemView(ViewGroup parent, int viewType) {
		// Passing the parent without attaching lets the XML root's layout params apply while
		// RecyclerView does the attaching.
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}

	@Override
	public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
		binder.bindView(position, holder, items.get(position));
	}

	@NonNull
	@Override
	public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = createItemView(parent, viewType);
		return new CommonViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public interface ViewBinder<T> {

		void bindView(int position, CommonViewHolder holder, T data);
	}
}
