/*
 * Generic RecyclerView adapter that inflates every row from one layout resource and passes each
 * item, with its position and holder, to a ViewBinder for display. Items live in the adapter's own
 * list, which setItems replaces or extends and then reports to the view as a full data change.
 */
package com.transsion.pay.paysdk.manager.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public List<T> items;
    public ViewBinder<T> binder;
    public int layoutId;

    public CommonAdapter(int layoutId, ViewBinder<T> binder) {
        this.layoutId = layoutId;
        this.binder = binder;
        this.items = new ArrayList<>();
    }

    public View inflateView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * A null list is ignored completely, so nothing is cleared and no change is reported. With
     * append false the old items are dropped first. The given items are copied into the adapter's
     * list.
     */
    public void setItems(List<T> items, boolean append) {
        if (items != null) {
            if (!append) this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        T t = items.get(position);
        binder.bindView(position, holder, t);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ViewBinder<T> {
        void bindView(int position, CommonViewHolder holder, T t);
    }
}
