package com.transsion.belvavan.paysdk.account.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.callback.BaseResponseCallback;
import app.account.util.ImageLoader;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.List;

import okhttp3.Call;

/**
 * Developer-apps widget cached under "sp_main_developer". It has one row that holds a grid of
 * apps, four per row.
 */
public class DeveloperAdapter extends CacheAdapter {

    public Activity activity;
    public ApiViewModel apiViewModel;
    public List<Application.App> apps;

    public DeveloperAdapter(Activity activity, ApiViewModel apiViewModel) {
        this.activity = activity;
        this.apiViewModel = apiViewModel;
    }

    @Override
    public void loadCache() {
        // An empty string means nothing is cached, so the apps are cleared and the widget is
        // hidden.
        String news = PrefsHelper.getPref(activity, "sp_main_developer", "");
        if (!"".equals(news)) {
            Application rsp = AppHelper.fromJson(news, Application.class);
            apps = rsp.list;
        }else{
            apps = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        apiViewModel.getAppCatalog(activity, new BaseResponseCallback<Application.GetListRsp>(activity) {
            @Override
            public void onResult(Call call, Application.GetListRsp rsp) {
                // Only a response with code "200" updates the cache and the view; errors are
                // ignored.
                if(rsp != null && "200".equals(rsp.responseCode)){
                    String news = PrefsHelper.getPref(DeveloperAdapter.this.activity, "sp_main_developer", "");
                    String newNews = AppHelper.toJson(rsp);
                    // Writing to storage and redrawing happen only when the serialized response
                    // differs from what is stored.
                    if(!news.equals(newNews)){
                        PrefsHelper.putPref(DeveloperAdapter.this.activity, "sp_main_developer", newNews);
                        apps = rsp.list;
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The widget is one row or none: one when any apps exist, zero otherwise.
        return apps != null && apps.size() > 0 ? 1 : 0;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (apps != null && apps.size() > 0) {
            ((TextView)holder.findView(R.id.tv_title)).setText(R.string.developer_title);
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.app_list);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            // A new grid adapter is built on each bind from the current apps list.
            CommonAdapter<Application.App> adapter = new CommonAdapter<>(R.layout.item_main_app, (int pos, CommonViewHolder holder1, Application.App app) -> bindApp(pos, holder1, app));
            recyclerView.setAdapter(adapter);
            adapter.updateData(apps, false);
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.widget_developer, parent, false);
        return new CommonViewHolder(view);
    }

    private void onAppClick(int position, View view) {
        apps.get(position).startAction(activity);
    }

    private void bindApp(final int position, CommonViewHolder holder, final Application.App app) {
        // Reads from the apps field by position rather than from the app argument, so the field
        // must still match the list given to the inner adapter. A null icon passes this check and
        // is still loaded.
        if(!"".equals(apps.get(position).icon)){
            ImageLoader.loadImage( activity, apps.get(position).icon, (ImageView) holder.findView(R.id.app_icon));
        }
        ((TextView)holder.findView(R.id.app_name)).setText(apps.get(position).name);
        // The click uses the bind-time position to look up and start the app's action from the
        // apps field.
        holder.itemView.setOnClickListener(view->{
            onAppClick(position, view);
        });
    }
}
