/*
 * Shows recent transactions as a single list row holding a vertical list of bills, backed by JSON
 * stored in preferences under "sp_main_txn". loadCache restores transactions from that JSON.
 * fetchRemote requests a list from the view model and saves and redraws only when the serialised
 * response differs from what is stored. Each bill shows a title built from type and name, a local
 * time, a signed and coloured amount, a status, an order number and an icon. Tapping a bill passes
 * through a fast-repeat click guard built on an AspectJ join point, while tapping the row uses
 * DoubleClickListener; both open TransactionActivity.
 */
package com.transsion.paynicorn.paysdk.account.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.account.util.DateUtil;
import app.account.util.ImageLoader;
import app.config.parse.AppHelper;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.TransactionActivity;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.widget.CacheAdapter;
import com.transsion.belvavan.paysdk.account.bean.TransactionListRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

import okhttp3.Call;

public class TransactionAdapter extends CacheAdapter {
    public Activity activity;
    /**
     * Null or empty hides the widget, because getItemCount then returns 0.
     */
    public List<TransactionListRsp.TransactionItem> transactions;
    public ApiViewModel viewModel;

    public TransactionAdapter(Activity activity, ApiViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /**
     * Gives DoubleClickListener the activity it starts TransactionActivity from.
     */
    public static Activity activityOf(TransactionAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public void loadCache() {
        String cache = PrefsHelper.getPref(activity, "sp_main_txn", "");
        // An empty stored string means nothing has been saved. Otherwise the parsed data is used
        // as is, and a null data field also hides the row.
        if (!"".equals(cache)) {
            TransactionListRsp rsp = AppHelper.fromJson(cache, TransactionListRsp.class);
            this.transactions = rsp.data;
        } else {
            this.transactions = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        viewModel.getTransactionList("0", "0", null, 1, 5, activity, new BaseResponseCallback<TransactionListRsp>(activity) {
            @Override
            public void onResult(Call call, TransactionListRsp rsp) {
                // Only a non-null response with code "200" changes anything; onError does nothing,
                // so the widget keeps showing the cached list.
                if (rsp != null && "200".equals(rsp.responseCode)) {
                    String cache = PrefsHelper.getPref(activity, "sp_main_txn", "");
                    String data = AppHelper.toJson(rsp);
                    // Compared as strings, so an identical response skips both the write and the
                    // redraw.
                    if (!cache.equals(data)) {
                        PrefsHelper.putPref(activity, "sp_main_txn", data);
                        transactions = rsp.data;
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, int errorCode, String errMessage) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row however many bills there are; the bills are laid out by the inner vertical list.
        if (transactions == null || transactions.size() <= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (transactions == null || transactions.size() <= 0) {
            return;
        }
        RecyclerView rv1 = holder.findView(R.id.rv_bill1);
        // Each bind creates a new layout manager and inner adapter.
        rv1.setLayoutManager(new LinearLayoutManager(activity));
        CommonAdapter<TransactionListRsp.TransactionItem> adapter;
        rv1.setAdapter(adapter = new CommonAdapter<>(R.layout.item_bill, (position_, holder_, mData) -> {
            // Reads the bill from transactions by inner position rather than from mData.
            TransactionListRsp.TransactionItem item = transactions.get(position_);
            ((LinearLayout) holder_.findView(R.id.rl_data)).setVisibility(View.VISIBLE);
            ((TextView) holder_.findView(R.id.tv_nodata)).setVisibility(View.GONE);
            holder_.findView(R.id.view_line).setVisibility(View.GONE);
            // TRANSFER titles append nickName to the translated type text, and every other type
            // appends appName.
            if (item.txnType.equals("TRANSFER")) {
                ((TextView) holder_.findView(R.id.tv_name)).setText(CountryUtils.getTransactionTypeText(activity, item.txnType) + "-" + item.nickName);
            } else {
                ((TextView) holder_.findView(R.id.tv_name)).setText(CountryUtils.getTransactionTypeText(activity, item.txnType) + "-" + item.appName);
            }
            ((TextView) holder_.findView(R.id.tv_time)).setText(DateUtil.convertToLocal(item.orderTime));

            // Colour and sign come from fundingDirection; see setAmountText.
            setAmountText((TextView) holder_.findView(R.id.tv_amount), item);
            ((TextView) holder_.findView(R.id.tv_state)).setText(CountryUtils.getPayStatusText(activity, item.status));
            ((TextView) holder_.findView(R.id.tv_order_num)).setText(String.format(activity.getString(R.string.belvavan_pay_order_number), item.txnId));
            // A null iconUrl falls back to the ic_my image; otherwise ImageLoader fetches the URL
            // into the view.
            if (item.iconUrl != null) {
                ImageView ivIcon = holder_.findView(R.id.iv_shop_icon);
                ImageLoader.loadImage(activity, item.iconUrl, ivIcon);
            } else {
                ImageView ivIcon = holder_.findView(R.id.iv_shop_icon);
                ivIcon.setImageResource(R.mipmap.ic_my);
            }
            // A bill tap goes through onItemClickEvent and the click guard. It opens
            // TransactionActivity as a whole, not a page for that single bill.
            holder_.itemView.setOnClickListener(v -> {
                onItemClickEvent(v);
            });
        }));
        if (transactions != null) {
            adapter.updateData(transactions, false);
        }

        // A tap on the row outside the bills is guarded by DoubleClickListener, created anew on
        // each bind.
        holder.itemView.setOnClickListener(new DoubleClickListener(this));
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.widget_transaction, parent, false);
        return new CommonViewHolder(v);
    }

    /**
     * IN turns the text green with a "+" sign, and OUT turns it red with a "-" sign. Any other
     * direction keeps the current colour and adds no sign. For example, IN with currency "USD"
     * gives "+ USD " followed by the amount, while an unknown direction gives " USD " and the
     * amount, with a leading space.
     */
    public final void setAmountText(TextView amountTv, TransactionListRsp.TransactionItem data) {
        String pre = "";
        if (data.fundingDirection.equals("IN")) {
            amountTv.setTextColor(activity.getResources().getColor(R.color.color_00C300));
            pre = "+";
        } else if (data.fundingDirection.equals("OUT")) {
            amountTv.setTextColor(activity.getResources().getColor(R.color.color_FF6868));
            pre = "-";
        }
        amountTv.setText(pre + " " + data.currency + " " + data.amount);
    }

    static {
        // Must stay above any use of joinPoint, and the field below must keep having no
        // initializer, or it would overwrite the value set here.
        initJoinPoints();
    }

    public static JoinPoint.StaticPart joinPoint;

    // Static join point used by the click-guard aspect for the item click
    public static void initJoinPoints() {
        Factory joinPointFactory = new Factory("TransactionAdapter.java", TransactionAdapter.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1002", "lambda$onBindViewHolder$0", "com.transsion.paynicorn.paysdk.account.widget.TransactionAdapter", "android.view.View", "v", "", "void"), 85);
    }

    private void onItemClickEvent(View v) {
        // Wraps this adapter and the tapped view in a join point, so handleDoubleClick can read
        // the view back as its first argument.
        JoinPoint aro = Factory.makeJP(joinPoint, this, this, v);
        handleDoubleClick(this, v, aro, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) aro);
    }

    // Ignores rapid repeated clicks, otherwise opens the transaction list
    public static final void handleDoubleClick(final TransactionAdapter adapter, View v, final JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint point) {
        // The first argument is the view passed to Factory.makeJP; a rapid repeat only logs and
        // opens nothing.
        if (ClickGuard.isFastDoubleClick((View) point.getArgs()[0])) {
            Logger.error("", "--------------------------OnDoubleClick3");
        } else {
            openTransactions(adapter, v, point);
        }
    }

    public static final void openTransactions(final TransactionAdapter adapter, View v, final JoinPoint joinPoint) {
        // Only the adapter's activity is used; the view and join point are ignored.
        AccountInit.startActivity(adapter.activity, TransactionActivity.class);
    }

}
