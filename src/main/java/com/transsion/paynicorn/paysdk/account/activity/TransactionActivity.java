/*
 * Shows a paged transaction list for one month, filtered by a selection list, and fetches pages
 * through the view model. Startup sets the current month, shows a cached first page at once, then
 * requests page 1 from the network. Pull-to-refresh, the month picker, the filter dialog and a
 * returning activity result all reset page to 1 and request again. Scrolling to the end requests
 * the next page. The shared flags (loading, noMoreData, fromCache, requestSeq) keep paging and
 * late responses in order.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import app.config.parse.AppHelper;
import app.net.http.ObjectCallback;
import app.support.Logger;
import app.support.PrefsHelper;
import account.callback.ListCallback;
import app.dialog2.TransactionsFilterDialog;
import app.account.util.DateUtil;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.BillRecyclerViewAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.TransactionListRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class TransactionActivity extends BaseVMActivity implements View.OnClickListener {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public BillRecyclerViewAdapter billAdapter;
    public LinearLayout noDataLayout;
    public TextView screenTextView;
    public TextView timeTextView;
    public LinearLayout noNetLayout;
    public TextView refreshTextView;
    /**
     * One-based page index sent with each request; every reset path sets it back to 1 before
     * requesting.
     */
    public int page = 1;
    public int pageSize = 20;
    public List<TransactionListRsp.TransactionItem> bills = new ArrayList<>();
    public TransactionsFilterDialog screenDialog;
    public ApiViewModel apiViewModel;

    /**
     * Month bounds built by DateUtil and sent with every request, so they must be set before the
     * first request.
     */
    public String startTime = "";
    public String endTime = "";
    public TimePickerView timePickerView;
    /**
     * Filter selection handed to the filter dialog and sent with every request; the dialog's
     * callback replaces it with a new list.
     */
    public ArrayList selectedList = new ArrayList();

    /**
     * Assigned only from the parsed cache, never from network responses, so it tells onError
     * whether anything cached is on screen.
     */
    public TransactionListRsp lastResponse;
    /**
     * True while the list shows cached data; blocks scroll paging until a successful response
     * clears it.
     */
    public boolean fromCache = false;
    private boolean loading = false;
    private boolean noMoreData = false;
    /**
     * Increments on each request; a callback whose captured value no longer matches belongs to a
     * superseded request and is ignored.
     */
    private int requestSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_transaction);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_bill);
        swipeRefresh = findViewById(R.id.srl);
        noDataLayout = findViewById(R.id.ll_no_data);
        screenTextView = findViewById(R.id.tv_screen);
        timeTextView = findViewById(R.id.tv_time);
        noNetLayout = findViewById(R.id.ll_no_net);
        refreshTextView = findViewById(R.id.tv_refresh);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        billAdapter = new BillRecyclerViewAdapter(this, bills);
        recyclerView.setAdapter(billAdapter);

        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull restarts from the first page; requestBillList then also clears
                        // noMoreData.
                        page = 1;
                        requestBillList();
                    }
                });
        //列表监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items, a last visible index of 19 gives 19 + 1 == 20, so the
                // list counts as scrolled to the end.
                int lastCompletePosition = layoutManager.findLastVisibleItemPosition();
                //判断是否滚动到底部
                if (lastCompletePosition + 1 == billAdapter.getItemCount()) {
                    if (swipeRefresh.isRefreshing()) {
                        billAdapter.notifyItemRemoved(billAdapter.getItemCount());
                    } else {
                        // Loads the next page only when the list is from the network, no request
                        // is pending and the last response was not empty, so repeated scroll
                        // events during one load cannot skip pages.
                        if (!fromCache && !loading && !noMoreData) {
                            page++;
                            requestBillList();
                        }
                    }
                }
            }
        });
        //筛选栏监听
        screenTextView.setOnClickListener(this);
        timeTextView.setOnClickListener(this);
        //刷新点击监听
        refreshTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries at the current page without resetting it.
                requestBillList();
            }
        });
        initTimePicker();
    }

    public final void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 30);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                timeTextView.setText(instance.get(Calendar.YEAR) + "/" + (instance.get(Calendar.MONTH) + 1));
                startTime = DateUtil.startOfMonth(date);
                endTime = DateUtil.endOfMonth(date);
                page = 1;
                requestBillList();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pay_pickerview_custom_layout, new TimePickerLayoutListener(this))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .setContentTextSize(22)
                .setTextColorCenter(getResources().getColor(R.color.color_dark_purple))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .isCyclic(true)
                .build();
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based and passed unchanged; setSelectedMonth adds 1 only for the
        // label.
        setSelectedMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // Load cached bills first for immediate display
        loadCachedBills();

        page = 1;
        requestBillList();
    }

    @Override
    public BaseViewModel getViewModel() {
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    /**
     * Shows the empty placeholder only when page 1 has no data; an empty later page keeps the
     * existing list visible. In every case the adapter receives the items, an empty flag and the
     * page number.
     */
    public final void showBillList(TransactionListRsp response) {
        if (response.data == null || response.data.size() == 0) {
            if (page == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            billAdapter.appendItems(response.data, response.data == null || response.data.size() == 0, page);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            billAdapter.appendItems(response.data, response.data == null || response.data.size() == 0, page);
        }
    }

    public final void loadCachedBills() {
        // Reads the JSON saved by saveBillListCache; an empty default skips parsing entirely.
        String cachedJson = PrefsHelper.getPref(this, "sp_bill_list", "");
        if (!TextUtils.isEmpty(cachedJson)) {
            TransactionListRsp cached = AppHelper.fromJson(cachedJson, TransactionListRsp.class);
            lastResponse = cached;
            if (cached != null) {
                // Set only after parsing succeeds, so a failed parse leaves paging enabled.
                fromCache = true;
                showBillList(cached);
            }
        }
    }

    public final void requestBillList() {
        // The prefix increment stores the new sequence number in the final local that both
        // callbacks compare against.
        final int seq = ++requestSeq;
        loading = true;
        if (page == 1) {
            // A fresh first page may have data again, so the end-of-data flag from an earlier run
            // is cleared.
            noMoreData = false;
        }
        apiViewModel.getTransactionList(startTime, endTime, selectedList, page, pageSize, this, new ObjectCallback<TransactionListRsp>() {
            @Override
            public void onError(Call call, int code, String msg) {
                // Stale errors are dropped without touching loading or the spinner, since the
                // newer request owns them.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                swipeRefresh.setRefreshing(false);
                // With cached data on screen the error is silent; with no cache a network error
                // dialog is shown.
                if (lastResponse != null) {
                    // Keep showing cached data
                } else {
                    apiViewModel.showNetworkErrorDialog(TransactionActivity.this);
                }
            }

            @Override
            public void onSuccess(Call call, TransactionListRsp response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                swipeRefresh.setRefreshing(false);
                if (null == response) {
                    return;
                }
                // Only a response code of "200" updates the list and cache; other codes just stop
                // the spinner and clear loading.
                if (response.responseCode.equals(String.valueOf(200))) {
                    fromCache = false;
                    if (response.data == null || response.data.size() == 0) {
                        // An empty page marks the end of data, which stops scroll paging until the
                        // next page-1 request.
                        noMoreData = true;
                    }
                    showBillList(response);
                    saveBillListCache(response);
                }
            }
        });
    }

    public final void saveBillListCache(TransactionListRsp response) {
        // Only the first page is cached, so the cache always holds a single page-one response.
        if (page == 1 && response != null) {
            PrefsHelper.putPref(this, "sp_bill_list", AppHelper.toJson(response));
        }
    }

    /**
     * 选择月份
     * @param mYear
     * @param monthOfYear
     */
    public void setSelectedMonth(int mYear, int monthOfYear) {
        Calendar calendar = Calendar.getInstance();
        // Keeps today's day of month while switching year and month; DateUtil then turns that
        // moment into the month's start and end.
        calendar.set(mYear, monthOfYear, calendar.get(Calendar.DAY_OF_MONTH));
        // Example: monthOfYear 11 is labelled as month 12.
        timeTextView.setText(mYear + "/" + (monthOfYear + 1));
        startTime = DateUtil.startOfMonth(calendar.getTime());
        endTime = DateUtil.endOfMonth(calendar.getTime());
        Logger.error("", "startTime:" + startTime);
        Logger.error("", "endTime:" + endTime);
    }

    public final void showScreenDialog(Activity activity) {
        // Built once and reused; later opens show the same dialog with its earlier state.
        if (null == screenDialog) {
            screenDialog = new TransactionsFilterDialog(activity, selectedList, new ListCallback() {
                @Override
                public void onListLoaded(ArrayList list) {
                    // On confirm the dialog is closed, its list replaces the filter, and page 1 is
                    // requested.
                    screenDialog.dismiss();
                    selectedList = list;
                    page = 1;
                    requestBillList();
                }

                @Override
                public void close() {
                }
            });
        }
        // Shows only for a live activity and only when not already showing, so repeated taps do
        // not stack the dialog.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && screenDialog != null && !screenDialog.isShowing()) {
            screenDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_screen) {
            // 筛选点击事件处理
            showScreenDialog(this);
        } else if (v.getId() == R.id.tv_time) {
            // Opens the month picker; a confirmed choice reaches the OnTimeSelectListener built in
            // initTimePicker.
            timePickerView.show();
        }
    }

    /**
     * Empty override; the swipe spinner is stopped directly in the request callbacks.
     */
    @Override
    public void setRefreshing2(boolean show) {
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("", "requestCode:" + requestCode);
        // On result code 666 the list reloads from the first page; other codes are only logged.
        if (requestCode == 666) {
            page = 1;
            requestBillList();
        }
    }

    //时间选择器自定义布局
    public class TimePickerLayoutListener implements CustomListener {

        private final TransactionActivity activity;

        public TimePickerLayoutListener(TransactionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void customLayout(View v) {
            final TextView tvCancle = v.findViewById(R.id.pay_btn_time_cancle);
            TextView tvOk = v.findViewById(R.id.pay_btn_time_ok);
            tvCancle.setOnClickListener(new CancelClickListener(this));
            tvOk.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    /**
     * Closes the picker without passing the selection on, so month and list stay unchanged.
     */
    public class CancelClickListener implements OnClickListener {
        private final TimePickerLayoutListener timePickerListener;

        public CancelClickListener(TimePickerLayoutListener timePickerLayoutListener) {
            this.timePickerListener = timePickerLayoutListener;
        }

        @Override
        public void onClick(View v) {
            timePickerListener.activity.timePickerView.dismiss();
        }
    }

    public class ConfirmClickListener implements OnClickListener {
        private final TimePickerLayoutListener timePickerListener;

        public ConfirmClickListener(TimePickerLayoutListener timePickerLayoutListener) {
            this.timePickerListener = timePickerLayoutListener;
        }

        @Override
        public void onClick(View v) {
            // Passes the wheel selection to the select listener, which relabels the month, resets
            // the page and reloads, before the picker closes.
            timePickerListener.activity.timePickerView.returnData();
            timePickerListener.activity.timePickerView.dismiss();
        }
    }

}
