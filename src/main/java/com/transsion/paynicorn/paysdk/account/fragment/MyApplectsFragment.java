/*
 * Shows the user's apps in a four-column grid fed by viewModel.myApps. That LiveData gets values
 * from two sources: a JSON response cached in preferences and read on a background thread, and the
 * view model's loadMyApps. lazyLoad starts the cache read, asks the view model for a fresh load
 * and then registers the observer. Because LiveData hands a new observer its latest value, a
 * result set before observe is still shown. The observer shows the empty view unless the response
 * holds a non-empty list, and it gives the list to appAdapter. Pull-to-refresh calls fetchApps
 * with refresh true, while the first load passes false.
 */
package com.transsion.paynicorn.paysdk.account.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.util.ImageLoader;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.paynicorn.paysdk.account.base.LazyFragment;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * My applects
 */
public class MyApplectsFragment extends LazyFragment {

    /**
     * With a null view model, fetchApps and observeData do nothing.
     */
    public static MyApplectsFragment newInstance(ApiViewModel viewModel) {
        MyApplectsFragment fragment = new MyApplectsFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }

    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public int pageSize = 100;
    public int pageNum = 1;
    public ApiViewModel viewModel;

        public ConcatAdapter concatAdapter;

    public CommonAdapter<Application.App> appAdapter = new CommonAdapter<>(R.layout.item_main_app,
            (position, holder, data) -> bindAppItem(position, holder, data));
    public LinearLayout emptyView;

    private void refreshData() {
        fetchApps(true);
    }

    private void openApp(Application.App app, View view) {
        if (app != null) {
            app.startAction(getHostActivity());
        }
    }

    private void bindAppItem(int pos, CommonViewHolder holder, Application.App appData) {
        TextView name = (TextView) holder.findView(R.id.app_name);
        name.setText(appData.name);
        ImageView img = (ImageView) holder.findView(R.id.app_icon);
        if (!TextUtils.isEmpty(appData.icon)) {
            ImageLoader.loadImage(getContext(), appData.icon, img);
        }
        holder.itemView.setOnClickListener((viev) ->
                openApp(appData, viev));
    }

    @Override
    public void showStateView(boolean isSucceed, boolean isCached, boolean isNetWork) {
        if (isSucceed) {
            this.recyclerView.loadMoreFinish(isCached, isNetWork);
        } else {
            this.recyclerView.loadMoreError(1, null);
        }
    }

    @Override
    public void setRefreshing2(boolean isRefresh) {

    }

    @Override
    public void showRefreshing(boolean isShow) {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Both loads only set myApps; nothing reaches the grid until observeData attaches the
     * observer.
     */
    @Override
    public void lazyLoad() {
        loadCacheAsync();
        fetchApps(false);
        observeData();
    }

    /**
     * pageSize (100) is passed along with the refresh flag and the host activity; no result is
     * returned here.
     */
    public final void fetchApps(boolean refresh) {
        if (this.viewModel == null) {
            return;
        }
        this.viewModel.loadMyApps(getHostActivity(), refresh, pageSize);
    }

    /**
     * THREAD_POOL_EXECUTOR lets the read run in parallel with other AsyncTasks instead of queuing
     * on the default serial executor. onPostExecute runs on the main thread, where setValue is
     * allowed.
     */
    public final void loadCacheAsync() {
        new AsyncTask<Void, Void, Application.GetAppRsp>() {
            @Override
            public Application.GetAppRsp doInBackground(Void... voids) {
                return readCachedRsp();
            }

            @Override
            public void onPostExecute(Application.GetAppRsp data) {
                // A null result, as when no JSON is cached, leaves myApps unchanged.
                if (data != null) {
                    // A cached response with no view model to receive it closes the host activity.
                    if (viewModel == null) {
                        getHostActivity().finish();
                        return;
                    }
                    viewModel.myApps.setValue(data);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void observeData() {
        if (viewModel == null) {
            return;
        }
        viewModel.myApps.observe(this, new Observer<Application.GetAppRsp>() {
            @Override
            public void onChanged(Application.GetAppRsp data) {
                // updateEmptyState walks the same null chain as the check below, so the empty view
                // and the adapter contents agree.
                updateEmptyState(data);
                CommonAdapter<Application.App> adapter = appAdapter;
                // Any null link (the response, its data or the list) clears the adapter with null.
                if (data != null && data.data != null && data.data.list != null) {
                    adapter.updateData(data.data.list, false);
                } else {
                    adapter.updateData(null, false);
                }
            }
        });
    }

    public final void initList(View contentView) {
        recyclerView = contentView.findViewById(R.id.applets_list);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ConcatAdapter.Config.Builder adapterConfig = new ConcatAdapter.Config.Builder();
        adapterConfig.setIsolateViewTypes(true);
        concatAdapter = new ConcatAdapter(adapterConfig.build(),
                appAdapter);
        recyclerView.setAdapter(concatAdapter);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    /**
     * Called from doInBackground, so it runs off the main thread. The key sp_select_my_application
     * defaults to an empty string, which means nothing is cached and returns null. Otherwise
     * AppHelper.fromJson parses the string into a GetAppRsp.
     */
    public final Application.GetAppRsp readCachedRsp() {
        String json = PrefsHelper.getPref(getContext(), "sp_select_my_application", "");
        if (!TextUtils.isEmpty(json)) {
            Application.GetAppRsp data = AppHelper.fromJson(json, Application.GetAppRsp.class);
            return data;
        }
        return null;
    }

    /**
     * For example, a response whose data.data.list has zero items shows the empty view, and one
     * with two items hides it.
     */
    public final void updateEmptyState(Application.GetAppRsp data) {
        if (data == null || data.data == null || data.data.list == null || data.data.list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_applects;
    }

    @Override
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Unlike CollectionAppFragment, no handler is created here; loading starts in lazyLoad.
     */
    @Override
    public void initView(View contentView) {
        emptyView = contentView.findViewById(R.id.ll_no_data);
        initList(contentView);
    }

}
