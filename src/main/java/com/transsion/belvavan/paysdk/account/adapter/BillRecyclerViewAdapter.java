/*
 * Shows a paged transaction list as bill rows plus one trailing footer row that reports loading or
 * the end of the data. Callers feed each page through appendItems, which resets the list on page
 * 1, adds to it otherwise, and stores the noMoreData and pageIndex flags that the footer reads
 * when it is bound. getItemCount and getItemViewType together reserve the last position for the
 * footer, so onCreateViewHolder and onBindViewHolder choose the row or footer holder by position.
 * Row taps and long presses are passed to an OnItemClickListener along with the row's current
 * layout position.
 */
package com.transsion.belvavan.paysdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.Logger;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.account.util.DateUtil;
import app.account.util.ImageLoader;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.TransactionListRsp;

import java.util.ArrayList;
import java.util.List;

public class BillRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list. It can be the same list object given to the constructor, so later appendItems
     * calls clear or grow that list in place.
     */
    public List<TransactionListRsp.TransactionItem> items;
    public OnItemClickListener onItemClickListener;
    public Context context;
    /**
     * Read only by the footer: true makes it show the end-of-data text instead of the loading
     * state.
     */
    public boolean noMoreData;
    /**
     * Last page appended. Starting at 1 keeps the footer blank until a later page arrives with
     * noMoreData false.
     */
    public int pageIndex = 1;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * A pageIndex of 1 replaces the list and any other value appends to it. Example: page 1 with
     * 10 items gives 10 items and a count of 11; page 2 with 5 more gives 15 items and a count of
     * 16. A null or empty page changes no items but still updates both flags and refreshes the
     * view.
     */
    public void appendItems(List<TransactionListRsp.TransactionItem> items, boolean noMoreData, int pageIndex) {

        // Created lazily because the constructor accepts a null list.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        Logger.debug("", "-----pageIndex:" + pageIndex);
        if (pageIndex == 1) {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.noMoreData = noMoreData;
        this.pageIndex = pageIndex;
        notifyDataSetChanged();

    }

    public BillRecyclerViewAdapter(Context context, List<TransactionListRsp.TransactionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
            return new ItemViewHolder(layoutView);
        } else if (viewType == 1) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new FootViewHolder(layoutView);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer only when there is at least one item, so a null or empty
        // list shows nothing at all, not even the footer.
        return this.items == null || this.items.size() == 0 ? 0 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        int count = getItemCount();
        // The last position is the footer (type 1). With 3 items the count is 4, and position 3 is
        // the footer.
        if (position + 1 == count) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            Logger.debug("","ItemViewHolder----" + noMoreData);

            if (onItemClickListener != null) {

                // Listeners are attached only if a listener is already set at bind time; rows
                // bound earlier keep the listeners they had.
                holder.itemView.setOnClickListener(new ItemClickListener(this, holder));

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read from the holder when the press happens rather than
                        // taken from onBindViewHolder, so it follows any later move of the row.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            // Here position is always below items.size(), because only the last position maps to
            // the footer.
            TransactionListRsp.TransactionItem item = items.get(position);
            // Transfers are labelled with the counterpart's nickname and every other type with the
            // app name, each after the localized type text and a dash.
            if(item.txnType.equals("TRANSFER")){
                ((ItemViewHolder) holder).nameText.setText(CountryUtils.getTransactionTypeText(context, item.txnType) + "-" + item.nickName);
            }else{
                ((ItemViewHolder) holder).nameText.setText(CountryUtils.getTransactionTypeText(context, item.txnType) + "-" + item.appName);

            }

            ((ItemViewHolder) holder).timeText.setText(DateUtil.convertToLocal(item.orderTime));

            bindAmountText(((ItemViewHolder) holder).amountText, item);

            ((ItemViewHolder) holder).stateText.setText(CountryUtils.getPayStatusText(context, item.status));
            ((ItemViewHolder) holder).orderNumText.setText(String.format(context.getString(R.string.belvavan_pay_order_number), item.txnId));

            // A null URL falls back to a bundled image; an empty but non-null URL still goes to
            // the loader.
            if (item.iconUrl != null) {
                ImageLoader.loadImage(context, item.iconUrl, ((ItemViewHolder) holder).shopIcon);
            } else {
                ((ItemViewHolder) holder).shopIcon.setImageResource(R.mipmap.ic_my);
            }

        } else if (holder instanceof FootViewHolder) {
            Logger.debug("","noMoreData----" + noMoreData + pageIndex);

            // With noMoreData set, the footer shows the end-of-data text and hides the spinner,
            // whatever the page.
            if (noMoreData) {
                ((FootViewHolder) holder).contentText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).contentText.setText(R.string.belvavan_pay_no_more_data);
                ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
            } else {
                // On page 1 the footer is hidden entirely; on later pages it shows the loading
                // text with a spinner.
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

    /**
     * Puts + in green for IN and - in red for OUT, then a space, the currency and the amount.
     * Example: IN, USD, 25 gives "+ USD 25"; any other direction gives " USD 25" with no sign and
     * leaves the text color unchanged.
     */
    public final void bindAmountText(TextView view, TransactionListRsp.TransactionItem item) {
        String text = "";

        if (item.fundingDirection.equals("IN")) {
            view.setTextColor(context.getResources().getColor(R.color.color_00C300));
            text = "+";
        }else if(item.fundingDirection.equals("OUT")){
            view.setTextColor(context.getResources().getColor(R.color.color_FF6868));
            text = "-";
        }

        text += " " + item.currency + " " + item.amount;

        view.setText(text);
    }


    /**
     * Holds the adapter and holder explicitly and reads adapter.onItemClickListener only at click
     * time, so it calls whichever listener is current when the tap happens.
     */
    private static class ItemClickListener implements View.OnClickListener {
        private final BillRecyclerViewAdapter adapter;
        private final RecyclerView.ViewHolder holder;

        ItemClickListener(BillRecyclerViewAdapter adapter, RecyclerView.ViewHolder holder) {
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
            int pos = holder.getLayoutPosition();
            adapter.onItemClickListener.onItemClick(holder.itemView, pos);
        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView contentText;

        /**
         * Looks up the child views once per holder so that binding does not search the view tree
         * again.
         */
        public FootViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_progressBar);
            contentText = view.findViewById(R.id.tv_content);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView stateText;
        public TextView amountText;
        public TextView orderNumText;
        public ImageView shopIcon;
        public TextView noDataText;
        public View divider;

        /**
         * Finds every child view once, when the holder is created, so recycled rows reuse the
         * references.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            divider = itemView.findViewById(R.id.view_line);
            noDataText = itemView.findViewById(R.id.tv_nodata);
            stateText = itemView.findViewById(R.id.tv_state);
            orderNumText = itemView.findViewById(R.id.tv_order_num);
            shopIcon = itemView.findViewById(R.id.iv_shop_icon);
        }
    }


}
