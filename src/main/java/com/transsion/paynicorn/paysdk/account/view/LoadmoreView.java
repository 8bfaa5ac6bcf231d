/*
 * Starts hidden and shows the spinner when the list reports loading. It hides again while more
 * pages wait or remain, and shows text with the spinner hidden when loading stops or fails. A
 * listener set through setLoadMoreListener takes precedence over the one the list hands over.
 */
package com.transsion.paynicorn.paysdk.account.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.transsion.paynicorn.paysdk.account.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Footer of a SwipeRecyclerView list: a spinner while the next page loads, a "no more data" or
 * error line when loading ends; a tap on it asks the load-more listener for the next page.
 */
public class LoadmoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {
    private final ProgressBar progressBar;
    private final TextView messageView;
    private SwipeRecyclerView.LoadMoreListener loadMoreListener;

    public LoadmoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        addView(progressBar);
        addView(messageView);
        setOnClickListener(this);
        // Hidden until the list first reports loading.
        setVisibility(GONE);
    }

    public void setLoadMoreListener(SwipeRecyclerView.LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // The spinner is shown again because showMessage hides it.
        progressBar.setVisibility(VISIBLE);
        messageView.setText(R.string.loading);
    }

    private void showMessage(String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setText(message);
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // dataEmpty is not read: any finish without more pages shows the "no more data" line.
        if (hasMore) {
            setVisibility(GONE);
        } else {
            showMessage(getContext().getString(R.string.belvavan_pay_no_more_data));
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener listener) {
        // Only the first listener is kept, so one set earlier is not replaced by the list's.
        if (loadMoreListener == null) {
            loadMoreListener = listener;
        }
        setVisibility(GONE);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // A null error text falls back to the generic failure string.
        showMessage(errorMessage != null ? errorMessage : getContext().getString(R.string.load_fail));
    }

    @Override
    public void onClick(View v) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
