/*
 * Generic single-layout RecyclerView adapter: every row is inflated from layoutId and filled by an
 * ItemBinder callback, which gets the position, the holder and the data item. The adapter owns its
 * own list, and updateData replaces or extends it.
 */
package com.transsion.belvavan.paysdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：通用Adapter
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public int layoutId;
    public List<T> data;
    public ItemBinder<T> binder;

    public CommonAdapter(int layoutId, ItemBinder<T> binder) {
        this.layoutId = layoutId;
        this.binder = binder;
        this.data = new ArrayList<>();
    }

    /**
     * 更新数据
     */
    public void updateData(List<T> data, boolean append) {
        // With append false the list is replaced, and a null list just clears it. A null list with
        // append true changes nothing and sends no refresh.
        if (data != null) {
            if (!append) {
                this.data.clear();
            }
            this.data.addAll(data);
            notifyDataSetChanged();
        } else if (!append) {
            this.data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    public List<T> getData() {
        // Returns the live list, not a copy; direct changes to it show up only after a refresh
        // call.
        return data;
    }

    /**
     * 获取item
     */
    public T getItem(int pos){return data.get(pos);}


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        binder.bind(position, holder, data.get(position));
    }


    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is handed to createItemView, which ignores it here. A subclass that overrides
        // createItemView can inflate a different layout per type.
        View view = createItemView(parent, viewType);
        return new CommonViewHolder(view);
    }

    /**
     * 创建item view
     */
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public interface ItemBinder<T> {
        void bind(int position, CommonViewHolder viewHolder, T data);
    }
}
