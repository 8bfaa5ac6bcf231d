/*
 * Binds a list of PersonInfo entries to contact rows that show name, phone and head picture.
 * getItemViewType returns the base adapter's value, 0, for every position, so onCreateViewHolder
 * builds a PersonViewHolder for each row and getItemCount counts only the people. A tap serializes
 * the tapped person with AppHelper.toJson and passes the position and that JSON to the
 * OnItemClickListener. The noMoreData and pageIndex fields are read only by the footer binding.
 */
package com.transsion.belvavan.paysdk.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import app.config.parse.AppHelper;
import app.support.Logger;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;

import java.util.List;

public class FriendsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<PersonInfo> persons;
    public OnItemClickListener onItemClickListener;
    public Context context;
    public boolean noMoreData;
    public int pageIndex;

    public interface OnItemClickListener {
        void onItemClick(View view, int position,String json);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null or empty list and otherwise exactly one row per person.
        return this.persons == null || this.persons.size() == 0? 0 : this.persons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PersonViewHolder) {
            Logger.debug("","ItemViewHolder----" + noMoreData);

            if (onItemClickListener != null) {

                // Attached only if a listener is set at bind time.
                holder.itemView.setOnClickListener(new ItemClickListener(this, holder));

            }
            // Guards the list lookup, so a position past the end of the list leaves the row
            // unbound instead of throwing.
            if(position < persons.size()) {
                PersonInfo person = persons.get(position);

                PersonViewHolder viewHolder = (PersonViewHolder)holder;
                // The localized label is followed directly by the value, with no separator added
                // here.
                viewHolder.nameText.setText(context.getString(R.string.belvavan_pay_name) + person.remarkName);
                viewHolder.phoneText.setText(context.getString(R.string.belvavan_pay_phone) + person.phone);

                // With no picture the previous image is cleared, so a recycled row does not show
                // another person's head picture.
                if(!TextUtils.isEmpty(person.headPicture)){
                    // Loads with the application context from AppContext rather than the adapter's
                    // context.
                    ImageLoader.loadImage(AppContext.getContext(), person.headPicture,viewHolder.headIcon);
                } else {
                    viewHolder.headIcon.setImageDrawable(null);
                }
            }

        }else if (holder instanceof FootViewHolder) {
            Logger.debug("","noMoreData----" + noMoreData + pageIndex);

            if (noMoreData) {
                ((FootViewHolder) holder).contentText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).contentText.setText(R.string.belvavan_pay_no_more_data);
                ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
            } else {
                // On page 1 the footer is hidden; later pages show the loading text with a
                // spinner.
                if (pageIndex == 1) {
                    ((FootViewHolder) holder).contentText.setVisibility(View.GONE);
                    ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).contentText.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).contentText.setText(R.string.loading);
                    ((FootViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                }

            }


        }
    }

    private static class ItemClickListener implements View.OnClickListener {
        private final FriendsRecyclerViewAdapter adapter;
        private final RecyclerView.ViewHolder holder;

        ItemClickListener(FriendsRecyclerViewAdapter adapter, RecyclerView.ViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // ignore taps that follow each other too quickly
            if (ClickGuard.isFastDoubleClick(v)) {
                Logger.error("", "--------------------------OnDoubleClick");
                return;
            }

            // The position is read from the holder at tap time and used as a direct index into
            // persons, so it must still match the list.
            int pos = holder.getLayoutPosition();
            PersonInfo person = adapter.persons.get(pos);
            // Sets the flag on the object stored in the list itself, so it stays true in the
            // adapter's data after the tap and also appears in the JSON.
            person.isFriend=true;

            adapter.onItemClickListener.onItemClick(holder.itemView, pos,AppHelper.toJson(person));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            // Type 0, the only type getItemViewType returns, uses the friends row layout.
            View layoutView = LayoutInflater.from(context).inflate(R.layout.item_my_friends, parent, false);
            return new PersonViewHolder(layoutView);
        } else if (viewType == 1) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new FootViewHolder(layoutView);
        }

        return null;
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText,phoneText;
        public ImageView headIcon;

        public PersonViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            phoneText = itemView.findViewById(R.id.tv_phone);
            headIcon = itemView.findViewById(R.id.iv_head_pic);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView contentText;

        public FootViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_progressBar);
            contentText = view.findViewById(R.id.tv_content);
        }
    }
}
