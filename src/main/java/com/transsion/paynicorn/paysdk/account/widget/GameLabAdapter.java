/*
 * Shows games as a single list row that holds a four-column grid of app icons and names, backed by
 * JSON kept in preferences under "sp_main_gamelab". loadCache fills apps from the stored JSON.
 * fetchRemote asks the view model for the "online games" card and replaces both apps and the
 * stored JSON only when the response differs. Both drop entries whose "package" extra names an app
 * that is not installed. Tapping a grid cell runs that app's own action, while tapping elsewhere
 * on the row goes through a fast-repeat click guard before opening AppletsActivity.
 */
package com.transsion.paynicorn.paysdk.account.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class GameLabAdapter extends CacheAdapter {
    public Activity activity;
    /**
     * Null or empty hides the whole widget, since getItemCount then returns 0.
     */
    public List<Application.App> apps;
    public ApiViewModel viewModel;

    public GameLabAdapter(Activity activity, ApiViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void loadCache() {
        String cache = PrefsHelper.getPref(activity, "sp_main_gamelab", "");
        // An empty stored string means nothing has been saved yet, and apps becomes null so the
        // row disappears.
        if (!"".equals(cache)) {
            Application application = AppHelper.fromJson(cache, Application.class);
            // A parsed object whose list is null leaves apps null too, because the assignment
            // after this block copies the list as is.
            if (application.list != null) {
                Iterator<Application.App> iterator = application.list.iterator();
                while (iterator.hasNext()) {
                    Application.App app = iterator.next();
                    if (app.extras != null) {
                        for (Application.Extra extra : app.extras) {
                            // Only an extra named "package" is checked, so an app with no such
                            // extra always stays. For example, an app whose package extra names
                            // something not installed on this device is removed.
                            if ("package".equals(extra.name) && !DeviceUtils.isAppInstalled(extra.value, activity)) {
                                iterator.remove(); // 删除不符合条件的元素
                                // Leaving the extras loop after a removal keeps a second matching
                                // extra from calling iterator.remove again on the same element,
                                // which Iterator rejects with IllegalStateException.
                                break;
                            }
                        }
                    }
                }
            }
            this.apps = application.list;
        } else {
            this.apps = null;
        }
        // Runs on both branches, so clearing the stored string also hides the row.
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        viewModel.getCardDetail(activity, "online games", new BaseResponseCallback<Application.GetListRsp>(activity) {
            @Override
            public void onResult(Call call, Application.GetListRsp rsp) {
                // Any code other than "200", or a null response, leaves both the list and the
                // stored JSON untouched; onError also does nothing.
                if (rsp != null && "200".equals(rsp.responseCode)) {
                    String cache = PrefsHelper.getPref(activity, "sp_main_gamelab", "");
                    // Serialised before the filter below runs, so the stored JSON keeps every app
                    // and each later loadCache re-checks what is installed at that time.
                    String data = AppHelper.toJson(rsp);
                    // When the fresh response matches the stored string, nothing is written and no
                    // redraw happens.
                    if (!cache.equals(data)) {
                        PrefsHelper.putPref(activity, "sp_main_gamelab", data);
                        if (rsp.list != null) {
                            Iterator<Application.App> iterator = rsp.list.iterator();
                            while (iterator.hasNext()) {
                                Application.App app = iterator.next();
                                if (app.extras != null) {
                                    for (Application.Extra extra : app.extras) {
                                        if ("package".equals(extra.name) && !DeviceUtils.isAppInstalled(extra.value, activity)) {
                                            iterator.remove(); // 删除不符合条件的元素
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        apps = rsp.list;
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
        // The widget is one row however many apps there are; the apps themselves are laid out by
        // the inner grid.
        if (apps == null || apps.size() <= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (apps == null || apps.size() <= 0) {
            return;
        }
        RecyclerView rv1 = holder.findView(R.id.app_list);
        // Each bind creates a new grid manager and inner adapter for the row's RecyclerView.
        rv1.setLayoutManager(new GridLayoutManager(activity, 4));
        CommonAdapter<Application.App> adapter;
        rv1.setAdapter(adapter = new CommonAdapter<>(R.layout.item_main_app, (position_, holder_, mData) -> {
            // Cells read from apps by position rather than from mData. An empty icon string skips
            // loading, so the view keeps whatever image it already had.
            if (!"".equals(apps.get(position_).icon)) {
                ImageView ivBanner = holder_.findView(R.id.app_icon);
                ImageLoader.loadImage(activity, apps.get(position_).icon, ivBanner);
            }
            TextView appName = holder_.findView(R.id.app_name);
            appName.setText(apps.get(position_).name);

            holder_.itemView.setOnClickListener(v -> { // 调用该view下的任意子View的单击事件都会跳转
                apps.get(position_).startAction(activity);
            });
        }));
        adapter.updateData(apps, false);

        // A tap on the row outside the cells goes through onWidgetClick and the click guard.
        holder.itemView.setOnClickListener(v -> { // 调用该view下的任意子View的单击事件都会跳转
            onWidgetClick(v);
        });
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.widget_gamelab, parent, false);
        return new CommonViewHolder(v);
    }

    static {
        // Must stay above any use of joinPoint, and the field below must keep having no
        // initializer, or it would overwrite the value set here.
        initJoinPoints();
    }

    public static JoinPoint.StaticPart joinPoint;

    // Static join point used by the click-guard aspect for the widget click
    public static void initJoinPoints() {
        Factory joinPointFactory = new Factory("GameLabAdapter.java", GameLabAdapter.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1002", "lambda$onBindViewHolder$2", "com.transsion.paynicorn.paysdk.account.widget.GameLabAdapter", "android.view.View", "v", "", "void"), 161);
    }

    /**
     * Wraps this adapter and the tapped view in a join point, so handleDoubleClick can read the
     * view back as its first argument.
     */
    private void onWidgetClick(View v) {
        JoinPoint aro = Factory.makeJP(joinPoint, this, this, v);
        handleDoubleClick(this, v, aro, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) aro);
    }

    // Ignores rapid repeated clicks, otherwise opens the applets screen
    public static final void handleDoubleClick(final GameLabAdapter adapter, View v, final JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint point) {
        // The first argument is the view passed to Factory.makeJP; a rapid repeat only logs and
        // opens nothing.
        if (ClickGuard.isFastDoubleClick((View) point.getArgs()[0])) {
            Logger.error("", "--------------------------OnDoubleClick3");
        } else {
            openApplets(adapter, v, point);
        }
    }

    public static final void openApplets(final GameLabAdapter adapter, View v, final JoinPoint joinPoint) {
        // Only the adapter's activity is used; the view and join point are ignored.
        AccountInit.startActivity(adapter.activity, AppletsActivity.class);
    }

}
