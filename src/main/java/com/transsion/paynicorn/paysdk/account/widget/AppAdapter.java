/*
 * Shows a home-screen widget of apps as one row that, when the list is non-empty, holds a nested
 * four-column grid of app icons and names. The list is loaded first from JSON cached in
 * preferences under sp_main_application, then refreshed from the server. A remote reply that
 * differs from the cache replaces it. Both paths drop any app whose "package" extra names a
 * package that is not installed. Tapping an app runs its own startAction, while tapping the
 * container opens the applets screen through a join point passed to a double-click guard.
 */
package com.transsion.paynicorn.paysdk.account.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.config.parse.AppHelper;
import app.support.DeviceUtils;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.AppletsActivity;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.widget.CacheAdapter;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class AppAdapter extends CacheAdapter {
    public Activity activity;
    public ApiViewModel apiViewModel;
    /**
     * Null when nothing is cached. Both load paths filter it in place, so it holds only apps whose
     * required package is present.
     */
    public List<Application.App> applications;

    public AppAdapter(Activity activity, ApiViewModel apiViewModel) {
        this.activity = activity;
        this.apiViewModel = apiViewModel;
    }

    private void onAppItemClick(int position, View v) {
        // position indexes applications, the same list given to the grid adapter in
        // onBindViewHolder, so it matches the cell that was tapped.
        applications.get(position).startAction(activity);
    }

    private void bindAppItem(int appIndex, CommonViewHolder holder, Application.App data) {
        // An empty icon string skips loading, leaving whatever image the layout or a recycled
        // holder already shows.
        if (!"".equals(applications.get(appIndex).icon)) {
            ImageLoader.loadImage(activity, applications.get(appIndex).icon, holder.findView(R.id.app_icon));
        }
        TextView tvAppName = holder.findView(R.id.app_name);
        tvAppName.setText(applications.get(appIndex).name);
        // Each cell captures its own index, so rebinding a recycled cell replaces the listener
        // with one for the new index.
        holder.itemView.setOnClickListener(v -> onAppItemClick(appIndex, v));
    }

    @Override
    public void loadCache() {
        String appCacheJson = PrefsHelper.getPref(activity, "sp_main_application", "");
        if (!"".equals(appCacheJson)) {
            Application dataCache = AppHelper.fromJson(appCacheJson, Application.class);
            // tempList is the same object as dataCache.list, so removing through the iterator
            // filters the list that is later assigned to applications.
            List<Application.App> tempList = dataCache.list;
            if (tempList != null) {
                Iterator<Application.App> appIterator = tempList.iterator();
                // Drops apps whose required package is not installed
                while (appIterator.hasNext()) {
                    Application.App app = appIterator.next();
                    List<Application.Extra> extras = app.extras;
                    if (extras != null) {
                        for (Application.Extra extra : extras) {
                            if ("package".equals(extra.name)) {
                                if (!DeviceUtils.isAppInstalled(extra.value, activity)) {
                                    appIterator.remove();
                                    // The break stops scanning extras once the app is removed. A
                                    // second remove on the same element would throw
                                    // IllegalStateException.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            applications = dataCache.list;
        } else {
            applications = null;
        }
        // Runs on both branches, so an empty cache also clears a list already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        apiViewModel.getAppList(activity, new BaseResponseCallback<Application.GetListRsp>(activity) {
            @Override
            public void onResult(Call call, Application.GetListRsp rsp) {
                // Non-200 replies and errors leave the cached list on screen.
                if (rsp != null && "200".equals(rsp.responseCode)) {
                    String appCacheJson = PrefsHelper.getPref(activity, "sp_main_application", "");
                    String appRemoteJson = AppHelper.toJson(rsp);
                    // Comparing the serialized JSON means an unchanged reply neither rewrites
                    // preferences nor rebinds the widget.
                    if (!appCacheJson.equals(appRemoteJson)) {
                        // The full reply is stored before filtering, so an app installed later
                        // reappears on the next loadCache.
                        PrefsHelper.putPref(activity, "sp_main_application", appRemoteJson);
                        List<Application.App> tempList = rsp.list;
                        if (tempList != null) {
                            Iterator<Application.App> iterator = tempList.iterator();
                            while (iterator.hasNext()) {
                                Application.App app = iterator.next();
                                List<Application.Extra> extras = app.extras;
                                if (extras != null) {
                                    for (Application.Extra extra : extras) {
                                        if ("package".equals(extra.name)) {
                                            if (!DeviceUtils.isAppInstalled(extra.value, activity)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        applications = rsp.list;
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, int errno, String errmsg) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter has at most one row, the container for the whole grid. A null or empty list
        // hides the widget entirely.
        if (applications != null && applications.size() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (applications != null && applications.size() > 0) {
            RecyclerView appListRecyclerView = holder.findView(R.id.app_list);
            // A new four-column layout manager and grid adapter are built on every bind of the
            // container.
            appListRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            CommonAdapter<Application.App> applicationAdapter = new CommonAdapter<>(R.layout.item_main_app,
                    (appIndex, holder1, data) -> bindAppItem(appIndex, holder1, data));
            appListRecyclerView.setAdapter(applicationAdapter);
            applicationAdapter.updateData(applications, false);
            holder.itemView.setOnClickListener(v -> onContainerClick(v));
        }
    }

    /**
     * Static descriptor of the container-click execution, which onContainerClick uses to build a
     * join point. The static initializer fills it in when the class loads, before any instance
     * exists.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        // The descriptor names the lambda that handles the container click, with its single View
        // parameter, as the method the join point describes.
        Factory fact = new Factory("AppAdapter.java", AppAdapter.class);
        clickJoinPoint = fact.makeSJP("method-execution",
                fact.makeMethodSig("1002", "lambda$onBindViewHolder$2",
                        "com.transsion.paynicorn.paysdk.account.widget.AppAdapter",
                        "android.view.View", "v", "", "void"), 79);
    }

    private void onContainerClick(View v) {
        // The join point carries this adapter as both this and target, and the clicked view as its
        // only argument. guardDoubleClick reads that view back through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        guardDoubleClick(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void navigateToApplets(AppAdapter appAdapter, View v, JoinPoint joinPoint) {
        // Starts AppletsActivity from the adapter's activity.
        AccountInit.startActivity(appAdapter.activity, AppletsActivity.class);
    }

    // Opens the applets screen unless the click repeats too quickly
    public static final void guardDoubleClick(AppAdapter appAdapter, View v, JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The view checked is the join point's first argument, the same view as v. ClickGuard
        // decides from it whether this tap came too soon after the last one, and a rejected tap is
        // only logged.
        View view = (View) proceedingJoinPoint.getArgs()[0];
        if (!ClickGuard.isFastDoubleClick((view))) {
            navigateToApplets(appAdapter, v, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the container layout whose app_list RecyclerView is filled in onBindViewHolder.
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_app, parent, false);
        return new CommonViewHolder(view);
    }
}
