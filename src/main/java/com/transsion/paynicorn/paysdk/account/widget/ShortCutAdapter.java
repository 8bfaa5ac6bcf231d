/*
 * Shows a fixed set of four shortcuts as a four-column grid inside a single list item. The entries
 * are built once from local icon and label resources in loadBanners and reused on every bind, so
 * loadCache and fetchRemote have nothing to do. bindBannerItem sizes each cell to a quarter of the
 * screen width and adjusts icon and label spacing for dark mode or for the fourth cell. It also
 * sends taps to onShortcutClick, which logs an analytics event on the activity and opens a screen
 * chosen by position.
 */
package com.transsion.paynicorn.paysdk.account.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.support.DeviceUtils;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.AppletsActivity;
import com.transsion.paynicorn.paysdk.account.activity.ScanQRCodeActivity;
import com.transsion.paynicorn.paysdk.account.activity.TransactionActivity;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.widget.CacheAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseActivity;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

import java.util.ArrayList;
import java.util.List;

public class ShortCutAdapter extends CacheAdapter {
    public BaseActivity activity;
    public List<AccountRequest.Banner> banners;

    public ShortCutAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    private void onShortcutClick(int position, View v) {
        // Every event is logged with an empty Bundle.
        Bundle bundle = new Bundle();

        // Positions follow the entry order in loadBanners. Position 0 starts a QR scan with
        // ScanQRCodeActivity as the capture screen, 1 opens friend selection with "main", 2 starts
        // TransactionActivity and 3 starts AppletsActivity; any other position does nothing.
        if (position == 0) {
            activity.analytics.logEvent("SHORTCUT_SCAN", bundle);
            new IntentIntegrator(activity).setCaptureActivity(ScanQRCodeActivity.class).initiateScan();
        } else if (position == 2) {
            activity.analytics.logEvent("SHORTCUT_FRIEND", bundle);
            AccountInit.startActivity(activity, TransactionActivity.class);
        } else if (position == 1) {
            activity.analytics.logEvent("SHORTCUT_TRANSACTION", bundle);
            AccountInit.openSelectFriend(activity, "main");
        } else if (position == 3) {
            activity.analytics.logEvent("SHORTCUT_SERVICE", bundle);
            AccountInit.startActivity(activity, AppletsActivity.class);
        }
    }

    private void bindBannerItem(int position, CommonViewHolder holder_, AccountRequest.Banner mData) {
        // In dark mode every cell gets a 40dp square icon and a 4dp gap above its label. In light
        // mode only position 3 changes, to a 77dp icon raised 8dp with its label pulled up 15dp.
        if (DeviceUtils.isDarkMode(activity)) {
            ImageView ivBanner = holder_.findView(R.id.iv_banner);
            // The casts require the icon and label to sit directly in a LinearLayout in
            // item_main_banner; any other parent throws ClassCastException.
            LinearLayout.LayoutParams ivBannerLayoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
            ivBannerLayoutParams.width = CountryUtils.dpToPx(activity, 40f);
            ivBannerLayoutParams.height = CountryUtils.dpToPx(activity, 40f);
            ivBanner.setLayoutParams(ivBannerLayoutParams);

            TextView tvBannerName = holder_.findView(R.id.tv_banner_name);
            LinearLayout.LayoutParams tvBannerNameLayoutParams = (LinearLayout.LayoutParams) tvBannerName.getLayoutParams();
            tvBannerNameLayoutParams.topMargin = CountryUtils.dpToPx(activity, 4f);
            tvBannerName.setLayoutParams(tvBannerNameLayoutParams);
        } else {
            if (position == 3) {
                ImageView ivBanner = holder_.findView(R.id.iv_banner);
                LinearLayout.LayoutParams ivBannerLayoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
                ivBannerLayoutParams.width = CountryUtils.dpToPx(activity, 77f);
                ivBannerLayoutParams.height = CountryUtils.dpToPx(activity, 77f);
                ivBannerLayoutParams.topMargin = CountryUtils.dpToPx(activity, -8f);
                ivBanner.setLayoutParams(ivBannerLayoutParams);

                TextView tvBannerName = holder_.findView(R.id.tv_banner_name);
                LinearLayout.LayoutParams tvBannerNameLayoutParams = (LinearLayout.LayoutParams) tvBannerName.getLayoutParams();
                tvBannerNameLayoutParams.topMargin = CountryUtils.dpToPx(activity, -15f);
                tvBannerName.setLayoutParams(tvBannerNameLayoutParams);
            }
        }

        LinearLayout llBanner = holder_.findView(R.id.ll_banner);
        // The cell root must be a direct child of the RecyclerView for this cast to hold.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llBanner.getLayoutParams();
        // A quarter of the screen width per cell fills the four grid columns. A 1080px screen
        // gives 270px cells, and 1081px also gives 270px because integer division drops the
        // remainder.
        params.width = CountryUtils.getScreenWidth(activity) / 4;
        llBanner.setLayoutParams(params);

        ImageView ivBanner = holder_.findView(R.id.iv_banner);
        // image and name hold resource ids set in loadBanners, not downloaded content.
        ivBanner.setImageResource(mData.image);

        TextView tvBannerName = holder_.findView(R.id.tv_banner_name);
        tvBannerName.setText(mData.name);

        // The bound position is captured, so a tap routes by the cell's place in the grid.
        holder_.itemView.setOnClickListener(v ->
                onShortcutClick(position,v));
    }

    @Override
    public void loadCache() {

    }

    @Override
    public void fetchRemote() {

    }

    @Override
    public int getItemCount() {
        // Always one row, independent of any data.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        RecyclerView rv1 = holder.findView(R.id.short_cut);
        rv1.setLayoutManager(new GridLayoutManager(activity, 4));
        CommonAdapter<AccountRequest.Banner> adapter;
        // Each bind builds a new grid manager and inner adapter, then refills it through
        // loadBanners.
        rv1.setAdapter(adapter = new CommonAdapter<>(R.layout.item_main_banner, (position_, holder_, mData) -> bindBannerItem(position_, holder_, mData)));
        loadBanners(adapter);

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.widget_shortcut, parent, false);
        return new CommonViewHolder(v);
    }

    public void loadBanners(CommonAdapter<AccountRequest.Banner> adapter) {
        // The two arrays run in parallel, so entry i takes icons[i] and labelResIds[i]. Both must
        // keep the same length and order, since onShortcutClick picks its action by that index.
        Integer[] icons = new Integer[]{R.mipmap.ic_scan, R.mipmap.ic_friend, R.mipmap.ic_trans, R.mipmap.ic_application};
        Integer[] labelResIds = new Integer[]{R.string.belvavan_pay_scan_qr, R.string.belvavan_pay_my_friends, R.string.belvavan_pay_transactions, R.string.belvavan_services};

        // Built on the first bind and kept in the field, so later binds hand the same list to each
        // new inner adapter instead of rebuilding it.
        if (banners == null) {
            banners = new ArrayList<>();
            for (int i = 0; i < icons.length; i++) {
                AccountRequest.Banner banner = new AccountRequest.Banner();
                banner.image = icons[i];
                banner.name = labelResIds[i];
                banners.add(banner);
            }
        }
        adapter.updateData(banners, false);
    }


}
