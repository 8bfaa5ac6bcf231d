package com.transsion.belvavan.paysdk.account.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import account.callback.BaseResponseCallback;
import app.config.parse.AppHelper;
import app.support.DeviceUtils;
import app.account.util.CountryUtils;
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.bean.Banner;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Full-width banner list cached under "sp_main_banner"; each banner is one row, unlike the other
 * widgets, which show a single row.
 */
public class BannerAdapter extends CacheAdapter {

    public Activity activity;
    public ApiViewModel apiViewModel;
    public List<Banner.BannerItem> bannerItems;

    public BannerAdapter(Activity activity, ApiViewModel apiViewModel) {
        this.activity = activity;
        this.apiViewModel = apiViewModel;
    }

    @Override
    public void loadCache() {
        // An empty string means nothing is cached, so the list is cleared rather than parsed.
        String news = PrefsHelper.getPref(activity, "sp_main_banner", "");
        if (!"".equals(news)) {
            Banner rsp = AppHelper.fromJson(news, Banner.class);
            if (rsp.list != null) {
                // drop banners whose required package is not installed
                Iterator<Banner.BannerItem> iterator = rsp.list.iterator();
                while (iterator.hasNext()) {
                    Banner.BannerItem e = iterator.next();
                    if (e.extras != null) {
                        for (Banner.Extra i : e.extras) {
                            // A banner is removed when any of its "package" extras names an app
                            // that is not installed; the break stops the loop so one banner is
                            // never removed twice.
                            if ("package".equals(i.name) && !DeviceUtils.isAppInstalled(i.value, activity)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
            // If the cached response has no list, bannerItems becomes null and getItemCount
            // returns 0.
            bannerItems = rsp.list;
        }else{
            bannerItems = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        apiViewModel.getBanners(activity, new BaseResponseCallback<Banner.GetListRsp>(activity) {
            @Override
            public void onResult(Call call, Banner.GetListRsp rsp) {
                // Only a response with code "200" replaces the cache; failures and other codes
                // leave the current rows as they are.
                if(rsp != null && "200".equals(rsp.responseCode)){
                    String news = PrefsHelper.getPref(BannerAdapter.this.activity, "sp_main_banner", "");
                    // The unfiltered response is serialized here, before filtering, so the stored
                    // copy keeps every banner and later loads filter it again.
                    String newNews = AppHelper.toJson(rsp);
                    // The list is rebuilt and refreshed only when the serialized response differs
                    // from the stored one, so an unchanged reply causes no extra redraw.
                    if(!news.equals(newNews)){
                        PrefsHelper.putPref(BannerAdapter.this.activity, "sp_main_banner", newNews);
                        if (rsp.list != null) {
                            // drop banners whose required package is not installed
                            Iterator<Banner.BannerItem> iterator = rsp.list.iterator();
                            while (iterator.hasNext()) {
                                Banner.BannerItem e = iterator.next();
                                if (e.extras != null) {
                                    for (Banner.Extra i : e.extras) {
                                        if ("package".equals(i.name) && !DeviceUtils.isAppInstalled(i.value, BannerAdapter.this.activity)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Replaces the list inside the network callback; the view is refreshed
                        // only when the server data has changed.
                        bannerItems = rsp.list;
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
        return bannerItems != null ? bannerItems.size() : 0;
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
        // The image is loaded at its original size so the row height can be set from the bitmap's
        // aspect ratio.
        ImageView bannerImg = (ImageView) holder.findView(R.id.banner);
        bannerImg.setImageDrawable(null);
        Object oldTarget = bannerImg.getTag(R.id.banner);
        if (oldTarget instanceof SimpleTarget) {
            Glide.with(activity).clear((SimpleTarget<?>) oldTarget);
        }
        bannerImg.setTag(R.id.banner, null);
        if (!TextUtils.isEmpty(bannerItems.get(position).img)) {
            SimpleTarget<Bitmap> target = Glide.with(activity)
                    .asBitmap()
                    .load(bannerItems.get(position).img)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            int bannerRealWidth = bitmap.getWidth();
                            int bannerRealHeight = bitmap.getHeight();
                            int width = CountryUtils.getScreenWidth(activity);
                            // Scales the height to the screen width while keeping the aspect
                            // ratio. For example, a 1080x360 image on a 720-pixel-wide screen
                            // gives 360*720/1080 = 240. The product is calculated before the
                            // division, so integer rounding happens only once.
                            int height = bannerRealHeight * width / bannerRealWidth;
                            ViewGroup.LayoutParams layoutParams = holder.findView(R.id.banner).getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            ((ImageView)holder.findView(R.id.banner)).setImageBitmap(bitmap);
                        }
                    });
            bannerImg.setTag(R.id.banner, target);
        }


        // The listener captures the bind-time position, so it opens that item even if the list was
        // replaced later.
        holder.itemView.setOnClickListener(view -> {
            onBannerClick(position, view);
        });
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
                .inflate(R.layout.widget_banner, parent, false);
        return new CommonViewHolder(view);
    }

    private void onBannerClick(int position, View view) {
        bannerItems.get(position).startAction(activity);
    }
}
