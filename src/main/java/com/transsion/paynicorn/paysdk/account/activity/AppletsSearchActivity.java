/*
 * Searches the mini-program catalogue by name, lists the matching apps and shows an empty view
 * when nothing comes back. Tapping the OK button passes a double-click guard, hides the keyboard
 * and asks ApiViewModel to search with the typed text. Results arrive through the view model's
 * searchResult LiveData, observed in initData, which toggles the empty view and refills the
 * adapter. Each result row shows the name, category and icon, and a tap hands the app to its own
 * startAction.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.support.DeviceUtils;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索小程序的主页面，用于查询小程序应用库的信息
 */

public class AppletsSearchActivity extends BaseVMActivity implements View.OnClickListener {
    /**
     * Set once by the static initializer; onClick combines it with the clicked view into the join
     * point the advice inspects.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private ApiViewModel viewModel;
    private LinearLayout emptyView;
    private EditText searchInput;
    private TextView searchButton;
    private SwipeRecyclerView resultList;
    private ConcatAdapter concatAdapter;
    private final CommonAdapter<Application.App> appAdapter = new CommonAdapter<>(R.layout.item_appletcs, (position, itemView, item) -> bindAppItem(position, itemView, item));

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppletsSearchActivity.java", AppletsSearchActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.AppletsSearchActivity",
                        "android.view.View", "view", "", "void"), 107);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_applets_search;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_search);
    }

    @Override
    public void initData() {
        searchInput.setHint(R.string.belvavan_pay_search);
        searchInput.setInputType(1);
        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.searchResult.observe(this, new Observer<Application.GetAppRsp>() {
            @Override
            public void onChanged(Application.GetAppRsp data) {
                // The empty view is updated before the null checks. A reply without data still
                // shows the empty view, while the adapter keeps its previous rows.
                updateEmptyState(data);
                if (data == null || data.data == null)
                    return;
                appAdapter.updateData(data.data.list, false);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchInput = findViewById(R.id.tv_search);
        searchButton = findViewById(R.id.tv_ok);
        searchButton.setOnClickListener(this);
        resultList = findViewById(R.id.applets_list);
        emptyView = findViewById(R.id.ll_no_data);
        ConcatAdapter.Config.Builder config = new ConcatAdapter.Config.Builder();
        // Keeps each child adapter's view types separate; only the app adapter is added here.
        config.setIsolateViewTypes(true);
        concatAdapter = new ConcatAdapter(config.build(), appAdapter);
        resultList.setAdapter(concatAdapter);
    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new ApiViewModel();
        return viewModel;
    }

    @Override
    public void setRefreshing2(boolean show) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The view is the join point's only argument, and the advice reads it back to decide
        // whether the click is a fast repeat.
        onClickAdvice(this, v, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防连点：快速重复点击时不处理
    private static void onClickAdvice(AppletsSearchActivity activity, View v, DoubleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // A click not flagged as a fast repeat goes on to handleClick; a flagged one is only
        // logged.
        if (!ClickGuard.isFastDoubleClick((View) joinPoint.getArgs()[0])) {
            activity.handleClick(v);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    private void handleClick(View v) {
        int id = v.getId();
        // Only the OK button is acted on; any other view that reaches this method is ignored.
        if (id == R.id.tv_ok) {
            DeviceUtils.hideKeyboard(this);
            // The text is sent as typed, including an empty string, with no trimming or length
            // check here.
            searchApps(searchInput.getText().toString());
        }

    }

    private void searchApps(String name) {
        // Skips the search if getViewModel has not yet set the field.
        if (viewModel == null) {
            return;
        }
        viewModel.searchApps(this, name);
    }

    private void updateEmptyState(Application.GetAppRsp response) {
        // A reply whose list is null or has zero items shows the empty view, while a reply with
        // three apps hides it.
        boolean showEmpty = response == null || response.data == null || response.data.list == null || response.data.list.size() == 0;
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }


    private void onAppClick(Application.App app, View v) {
        if (app != null)
            app.startAction(this);
    }

    private void bindAppItem(int pos, CommonViewHolder itemView, Application.App app) {
        TextView nameView = (TextView) itemView.findView(R.id.tv_name);
        nameView.setText(app.name);
        TextView typeView = (TextView) itemView.findView(R.id.tv_type);
        typeView.setText(app.categoryName);
        ImageView logoView = (ImageView) itemView.findView(R.id.iv_app_logo);
        // The icon is loaded with the application context, and only when an icon URL is present.
        if (!TextUtils.isEmpty(app.icon)) {
            ImageLoader.loadImage(getApplicationContext(), app.icon, logoView);
        }
        // Binding a new listener each time ties the tap to the app at this position, even when the
        // row view is recycled.
        itemView.itemView.setOnClickListener(v -> onAppClick(app, v));
    }
}
