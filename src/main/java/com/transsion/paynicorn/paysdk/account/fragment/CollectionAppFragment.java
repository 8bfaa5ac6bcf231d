/*
 * Shows the collected apps in a four-column grid and keeps it in step with the shared view model.
 * Each onResume and each pull-to-refresh starts a load by handing messageHandler to
 * AppCollectManager. The handler takes a message whose what is 1, casts its obj to the app list
 * and sets it on viewModel.appItems. The observer that lazyLoad registers on appItems then stops
 * the refresh spinner, shows or hides the empty view, and passes the list to appAdapter.
 * messageHandler, emptyView and refreshLayout are all set only in initView, so the observer relies
 * on initView having run first.
 */
package com.transsion.paynicorn.paysdk.account.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.util.ImageLoader;
import app.account.util.AppCollectManager;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.paynicorn.paysdk.account.base.LazyFragment;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class CollectionAppFragment extends LazyFragment {
    /**
     * The view model is kept in a plain field; when it is null, observeData returns early and the
     * handler drops every result.
     */
    public static CollectionAppFragment newInstance(ApiViewModel viewModel) {
        CollectionAppFragment fragment = new CollectionAppFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }

    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public int pageSize = 100;
    public int pageNum = 1;
    public ApiViewModel viewModel;
    public ConcatAdapter concatAdapter;
    /**
     * Built together with the fragment so it already exists when initList wraps it in
     * concatAdapter; each cell uses item_main_app and is filled by bindAppItem.
     */
    public CommonAdapter<Application.App> appAdapter = new CommonAdapter<>(R.layout.item_main_app,
            (position, holder, data) -> bindAppItem(position, holder, data));
    public Handler messageHandler;
    public LinearLayout emptyView;

    /**
     * Returns at once; the list arrives later on messageHandler, and the spinner is stopped in the
     * appItems observer.
     */
    private void refreshData() {
        AppCollectManager.getInstance().loadCollectApps(messageHandler);
    }

    private void openApp(Application.App app, View view) {
        if (app != null) {
            app.startAction(getHostActivity());
        }
    }

    /**
     * Icon loading is skipped when icon is null or empty. The click listener is set again on every
     * bind, so a recycled holder opens the app it now shows, and openApp ignores a null app.
     */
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
        // On success the cache and network flags go to the load-more footer; on failure it reports
        // error code 1 with no message.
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
        // Only shows the spinner; no load is started here.
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void lazyLoad() {
        observeData();
    }

    /**
     * The no-argument Handler uses the Looper of the calling thread, and handleMessage calls
     * LiveData.setValue, which must run on the main thread, so this has to be called from the main
     * thread.
     */
    public final void initHandler() {
        messageHandler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                // what == 1 carries the loaded app list
                if(msg.what == 1){
                    // Unchecked cast: obj is taken to be the app list. A null obj reaches the
                    // observer as null and shows the empty view.
                    List<Application.App> list = (List<Application.App>) msg.obj;
                    if(viewModel != null){
                        viewModel.appItems.setValue(list);
                    }
                }
            }
        };
    }

    public final void observeData() {
        if (viewModel == null) {
            return;
        }
        viewModel.appItems.observe(this, new Observer<List<Application.App>>() {
            @Override
            public void onChanged(List<Application.App> appList) {
                refreshLayout.setRefreshing(false);
                updateEmptyState(appList);
                CommonAdapter<Application.App> adapter = appAdapter;
                if(appList != null){
                    adapter.updateData(appList, false);
                }else{
                    adapter.updateData(null, false);
                }
            }
        });
    }

    /**
     * Isolating view types keeps each child adapter's view types separate inside the
     * ConcatAdapter.
     */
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
     * For example, an empty list makes the empty view VISIBLE and a list of three apps makes it
     * GONE. emptyView must already be set by initView.
     */
    public final void updateEmptyState(List<Application.App> appList){
        if (appList == null || appList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on the first lazy load, and delivers through the same
        // handler as pull-to-refresh.
        AppCollectManager.getInstance().loadCollectApps(messageHandler);
    }

    @Override
    public int getLayoutId() {
        // Same layout as MyApplectsFragment, so it must contain applets_list, swipe_layout and
        // ll_no_data.
        return R.layout.fragment_my_applects;
    }

    @Override
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void initView(View contentView) {
        emptyView = contentView.findViewById(R.id.ll_no_data);
        initList(contentView);
        initHandler();
    }

}
