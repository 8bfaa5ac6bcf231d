// Stand-in for the mini-app SDK's list adapter base (com.cloud.tmc.miniapp.base.BaseAdapter): view
// holders inflate their own row layout and bind by position; row and child-view clicks go to the
// listeners set here; a layout manager the adapter names is set on a list that has none.
package com.cloud.tmc.miniapp.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends BaseAdapter<VH>.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    private final Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The layout manager a list without one gets; null leaves it to the list. */
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager manager = createLayoutManager(context);
            if (manager != null) {
                recyclerView.setLayoutManager(manager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindData(position);
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(int layoutId) {
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(recyclerView, v, getAdapterPosition());
                }
            });
            for (int i = 0; i < childClickListeners.size(); i++) {
                int id = childClickListeners.keyAt(i);
                View child = itemView.findViewById(id);
                if (child != null) {
                    child.setOnClickListener(v -> {
                        OnChildClickListener listener = childClickListeners.get(id);
                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onChildClick(recyclerView, v, getAdapterPosition());
                        }
                    });
                }
            }
        }

        public abstract void bindData(int position);

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
