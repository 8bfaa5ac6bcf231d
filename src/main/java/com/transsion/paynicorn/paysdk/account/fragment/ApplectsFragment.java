/*
 * Shows a paged, pull-to-refresh list of applications with a category filter, driven by the
 * LiveData fields of an ApiViewModel handed in at construction. lazyLoad pushes any JSON cached in
 * preferences into the view model from a background task, requests fresh apps and the category
 * list, and registers observers. The allApps observer replaces the list and toggles the empty
 * view, queriedApps appends a page and advances currentPage, and categoryEnum shows the first
 * category's name. Scrolling or tapping the footer loads the next page using keyword and
 * categoryId. Choosing a category in the dialog restarts paging at 1 for that category.
 */
package com.transsion.paynicorn.paysdk.account.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import account.callback.CategoryCallback;
import app.dialog2.AppletsTypeDialog;
import app.account.util.ImageLoader;
import app.support.PrefsHelper;
import app.config.parse.AppHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.paynicorn.paysdk.account.base.LazyFragment;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.view.LoadmoreView;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class ApplectsFragment extends LazyFragment {
    /**
     * Items per request, passed to both the first-page call and later-page calls.
     */
    public int pageSize = 15;
    /**
     * Page to request on the next load-more; it starts at 1, and loadNextPage raises it to 2
     * before its first query.
     */
    public int currentPage = 1;
    /**
     * Stays -1 until a category is chosen in the dialog; pull-to-refresh sets it back to -1.
     */
    public int categoryId = -1;
    public String keyword = "";
    public ApiViewModel viewModel;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public ConcatAdapter concatAdapter;
    public TextView categoryTextView;
    public AppletsTypeDialog categoryDialog;
    public List<Application.CategoryEnumListRsp> categories = null;

    /**
     * The view model is set directly on the field rather than through arguments, so every request
     * method and the cache callback check it for null before use.
     */
    public static ApplectsFragment newInstance(ApiViewModel vM) {
        ApplectsFragment fragment = new ApplectsFragment();
        fragment.viewModel = vM;
        return fragment;
    }

    public CommonAdapter<Application.App> adapter = new CommonAdapter<>(R.layout.item_appletcs, this::bindAppItem);

    /**
     * Resets paging and the category filter before asking for apps with all set to true; the
     * category label text is not changed here.
     */
    private void onRefresh() {
        currentPage = 1;
        categoryId = -1;
        requestApps(true,-1);
    }

    private void onAppClicked(Application.App app, final View view) {
        if (app != null) {
            app.startAction(getHostActivity());
        }
    }

    private void bindAppItem(int i, CommonViewHolder holder, Application.App app) {
        ((TextView) holder.findView(R.id.tv_name)).setText(app.name);
        ((TextView) holder.findView(R.id.tv_type)).setText(app.categoryName);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_app_logo);
        // The image is loaded only when the icon string is non-empty.
        if (!TextUtils.isEmpty(app.icon)) {
            ImageLoader.loadImage(getContext(), app.icon, imageView);
        }

        holder.itemView.setOnClickListener(v -> onAppClicked(app, v));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_applects;
    }

    @Override
    public BaseViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void initView(View rootView) {
        noDataLayout = rootView.findViewById(R.id.ll_no_data);
        initCategoryView(rootView);
        initRecyclerView(rootView);
    }

    @Override
    public void lazyLoad() {
        // LiveData delivers its latest value to observers registered later, so cached data reaches
        // the list whether it arrives before or after observeViewModel runs.
        loadCachedData();
        requestApps(false,-1);
        observeViewModel();
        requestCategories();
    }


    @Override
    public void initData() {

    }

    @Override
    public void showStateView(boolean error, boolean localEmpty, boolean netEmpty) {
        if (error) {
            recyclerView.loadMoreFinish(localEmpty, netEmpty);
            return;
        }
        recyclerView.loadMoreError(1, null);
    }

    @Override
    public void showRefreshing(boolean showLoading) {
        recyclerView.loadMoreFinish(false, true);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setLoadingVisible(boolean show) {
        swipeRefreshLayout.setRefreshing(false);
    }


    public final void requestApps(boolean all,int categoryId) {
        if(viewModel == null){
            return;
        }
        viewModel.loadAllApps(getHostActivity(), all,categoryId,pageSize);
    }

    public final void requestCategories() {
        if(viewModel == null){
            return;
        }
        viewModel.loadCategoryEnum(getHostActivity());
    }

    public final void loadCachedData() {

      @SuppressLint("StaticFieldLeak")
      AsyncTask<Void, Void, Pair<Application.GetAppRsp, Application.CategoryEnumRsp>> asyncTask = new AsyncTask<Void, Void, Pair<Application.GetAppRsp, Application.CategoryEnumRsp>>() {
            @Override
            public Pair<Application.GetAppRsp, Application.CategoryEnumRsp> doInBackground(Void... params) {

                // Both preference reads run off the main thread; either half of the pair is null
                // when its cache entry is missing or empty.
                return new Pair<>(readCachedApps(), readCachedCategories());
            }

            @Override
            public void onPostExecute(Pair<Application.GetAppRsp, Application.CategoryEnumRsp> value) {
                // Each non-null cached response is set on the view model as if it came from the
                // network, so the same observers render it.
                if (value.first != null) {
                    if(viewModel == null){
                        getHostActivity().finish();
                        return;
                    }
                    viewModel.allApps.setValue(value.first);

                }

                if (value.second != null) {
                    if(viewModel == null){
                        getHostActivity().finish();
                        return;
                    }
                    viewModel.categoryEnum.setValue(value.second);
                }
            }
        };
      asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public final void observeViewModel() {
        if(viewModel == null){
            return;
        }

        // A full response replaces the adapter data (append false), and a response without a list
        // clears it, so the list and the empty view agree.
        viewModel.allApps.observe(this, getAppRsp -> {
            updateEmptyView(getAppRsp);
            if (getAppRsp != null && getAppRsp.data != null && getAppRsp.data.list != null) {
                adapter.updateData(getAppRsp.data.list, false);
            } else {
                adapter.updateData(null, false);

            }
        });

        viewModel.queriedApps.observe(this, getAppRsp -> {

            // Pages are appended and currentPage advances only when a list arrives. Example: after
            // the first page, loadNextPage raises currentPage from 1 to 2 and queries page 2; that
            // response makes it 3, so the next load-more queries page 3. A response without a list
            // leaves the counter alone, so the same page is requested again.
            if (getAppRsp != null && getAppRsp.data != null && getAppRsp.data.list != null) {
                currentPage++;
                adapter.updateData(getAppRsp.data.list, true);
            }
        });
        viewModel.categoryEnum.observe(this, categoryEnumListRspCategoryEnumRsp -> {

            // With at least one category, the label is shown with the first entry's name.
            // Otherwise the label is hidden and the categories field keeps its previous value.
            if (categoryEnumListRspCategoryEnumRsp.data != null && categoryEnumListRspCategoryEnumRsp.data.size() > 0) {
                categories = categoryEnumListRspCategoryEnumRsp.data;
                categoryTextView.setVisibility(View.VISIBLE);
                Application.CategoryEnumListRsp selected = categoryEnumListRspCategoryEnumRsp.data.get(0);
                if (selected != null) {
                    categoryTextView.setText(selected.name);
                }
            } else {
                categoryTextView.setVisibility(View.GONE);
            }
        });
    }

    public final void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.applets_list);
        // Load-more footer; clicking it loads the next page.
        final LoadmoreView loadMoreView = new LoadmoreView(getContext());
        // The footer's own listener shows its loading state before loading; the list's load-more
        // listener below calls loadNextPage without doing so.
        loadMoreView.setLoadMoreListener(() -> {
            loadMoreView.showLoading();
            loadNextPage();
        });
        // Add load more to list.
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(() -> loadNextPage());
        recyclerView.setHasFixedSize(true);
        ConcatAdapter.Config.Builder builder = new ConcatAdapter.Config.Builder();
        // Isolated view types keep this adapter's item types separate from those of any other
        // adapter added to the ConcatAdapter.
        builder.setIsolateViewTypes(true);
        concatAdapter = new ConcatAdapter(builder.build(), adapter);
        recyclerView.setAdapter(concatAdapter);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public final void initCategoryView(View rootView) {
        categoryTextView = rootView.findViewById(R.id.tv_categry);
        categoryTextView.setOnClickListener(new CategoryClickListener(this));
    }

    public final Application.GetAppRsp readCachedApps() {
        // With an empty default, a missing preference yields null without any parsing.
        String cache = PrefsHelper.getPref(getContext(), "sp_select_all_application", "");
        if (!TextUtils.isEmpty(cache)) {

            return AppHelper.fromJson(cache, Application.GetAppRsp.class);
        }
        return null;
    }

    public final Application.CategoryEnumRsp readCachedCategories() {
        String cache = PrefsHelper.getPref(getContext(), "sp_select_category_enum_list", "");

        if (!TextUtils.isEmpty(cache)) {

            return AppHelper.fromJson(cache, Application.CategoryEnumRsp.class);
        }
        return null;
    }


    public final void loadNextPage() {
        // Page 1 is treated as already shown, so the first load-more asks for page 2.
        if (this.currentPage == 1) this.currentPage += 1;
        if(viewModel == null){
            return;
        }
        // The query uses the fields keyword and categoryId. A category picked in the dialog is
        // stored in categoryId before its first page is requested.
        this.viewModel.queryApps(getHostActivity(), keyword, currentPage, pageSize, categoryId);
    }

    public void showCategoryDialog(Activity activity) {
        // Nothing happens until categories have arrived. The dialog is built only on the first
        // call, from the categories held at that moment.
        if (categories == null || categories.size() == 0) return;
        if (this.categoryDialog == null) {

            this.categoryDialog = new AppletsTypeDialog(activity, categories, new CategoryCallback() {
                @Override
                public void onCategoriesLoaded(int code, Application.CategoryEnumListRsp categoryEnumListRsp) {
                    categoryDialog.dismiss();

                    // Paging restarts at 1 and the chosen category's first page is requested with
                    // all set to false, while the label shows the category name.
                    if (categoryEnumListRsp != null) {
                        categoryTextView.setText(categoryEnumListRsp.name);
                        ApplectsFragment.this.categoryId = categoryEnumListRsp.id;
                        ApplectsFragment.this.currentPage = 1;
                        requestApps(false,categoryEnumListRsp.id);

                    }
                }

                @Override
                public void close() {
                }
            });
        }
        // The dialog is not shown on a finishing or destroyed activity, and a dialog already on
        // screen is not shown again.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !categoryDialog.isShowing())
            categoryDialog.show();
    }

    public final void updateEmptyView(Application.GetAppRsp response) {
        // Null at any level, or an empty list, counts as no data.
        if (response == null || response.data == null || response.data.list == null || response.data.list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);

        } else {
            noDataLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setRefreshing2(boolean show) {
        recyclerView.loadMoreFinish(false, true);
    }


}
