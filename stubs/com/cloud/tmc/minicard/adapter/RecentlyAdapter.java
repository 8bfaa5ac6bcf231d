// Stand-in for the mini-app SDK's RecentlyAdapter (com.cloud.tmc.minicard.adapter): the mini card's
// list of recently mini-apps; each item shows the app's name and reports taps.
package com.cloud.tmc.minicard.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.tmc.minicard.model.MiniCardModel;

import java.util.ArrayList;
import java.util.List;

import app.minicard.click.ItemClickListener;

public class RecentlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MiniCardModel> data = new ArrayList<>();
    private ItemClickListener listener;
    private int themeMode;

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
    }

    public void setData(List<MiniCardModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MiniCardModel model = data.get(position);
        ((TextView) holder.itemView).setText(model.getMiniappName() != null ? model.getMiniappName() : model.getMiniappId());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
