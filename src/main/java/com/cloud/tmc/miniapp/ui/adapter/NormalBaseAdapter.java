/*
 * Base adapter that keeps its rows in a list of T and reports every change made through its
 * methods with the matching notify call. The item count is always the current list size, so
 * subclasses only supply view holders and binding. Edits made directly on the public list skip
 * these notifications.
 */
package com.cloud.tmc.miniapp.ui.adapter;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;

import com.cloud.tmc.miniapp.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NormalBaseAdapter<T> extends BaseAdapter<NormalBaseAdapter<T>.NormalViewHolder> {
    public List<T> items = new ArrayList<>();

    public abstract class NormalViewHolder extends BaseAdapter<NormalBaseAdapter<T>.NormalViewHolder>.BaseViewHolder {
        public NormalViewHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }
    }

    public NormalBaseAdapter(Context context) {
        super(context);
    }

    public T getItem(@IntRange(from = 0) int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * A position at or past the end appends instead, and the notified position becomes the new
     * last index; for example, with size 3, position 7 appends and notifies 3.
     */
    public void insertItem(@IntRange(from = 0) int position, T obj) {
        if (position < this.items.size()) {
            this.items.add(position, obj);
        } else {
            this.items.add(obj);
            position = this.items.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void addItem(T obj) {
        insertItem(this.items.size(), obj);
    }

    public int getSize() {
        return this.items.size();
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Removes first and then notifies the same index; an index outside the list fails in the
     * remove call before any notification.
     */
    public void removeItem(@IntRange(from = 0) int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A non-null list becomes the backing list itself, not a copy, so later changes to it show
     * here; null empties the current list.
     */
    public void setItems(List<T> list) {
        if (list == null) {
            this.items.clear();
        } else {
            this.items = list;
        }
        notifyDataSetChanged();
    }
}
