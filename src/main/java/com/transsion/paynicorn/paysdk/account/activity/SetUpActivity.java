/*
 * Shows a settings page as a vertical list of banner rows and sends taps on the first three rows
 * to fixed destinations. initView builds the RecyclerView and its CommonAdapter, getViewModel
 * creates the ApiViewModel, and initData hands the adapter to that view model to fill with
 * banners, so both fields must be set before initData runs. Each row binding colors the label,
 * hides the icon, moves the label in from the edge and installs a click handler that passes the
 * row position to onBannerClick. The first two rows open PayActivity with a URL held in the shared
 * CommonConfigHolder, writing a fallback value there when the held one is empty.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.support.CommonConfigHolder;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.transsion.paynicorn.paysdk.manager.PayActivity;

public class SetUpActivity extends BaseVMActivity {

    public RecyclerView recyclerView;
    /**
     * Assigned only in getViewModel; initData dereferences it, so getViewModel has to run first.
     */
    public ApiViewModel viewModel;
    /**
     * Created in initView and filled by the view model in initData, so initView has to run before
     * initData.
     */
    public CommonAdapter<AccountRequest.Banner> bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_set);
    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setRefreshing2(boolean visible) {

    }

    @Override
    public void initData() {
        viewModel.fillHelpBanners(bannerAdapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_pro_set);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The lambda is run for each bound row with its position, view holder and Banner item.
        bannerAdapter = new CommonAdapter<AccountRequest.Banner>(R.layout.item_my_banner,
                (position, holder, item) -> bindBanner(position, holder, item));

        recyclerView.setAdapter(bannerAdapter);
    }

    private void onBannerClick(int position, View v) {
        // Positions map to fixed targets: 0 and 1 open PayActivity with a URL, 2 opens the store
        // listing, and any other position does nothing.
        if (position == 0) {
            // Null or empty both count as unset; the fallback is written back into the shared
            // holder, so later taps and other readers of serviceTel get the same value.
            if (TextUtils.isEmpty(CommonConfigHolder.serviceTel)) {
                CommonConfigHolder.serviceTel = "https://account-test.example/userAgreement?v=20220624V1";
            }

            Intent intent = new Intent(this,
                    PayActivity.class);
            // The URL goes under QUICK_PAY_URL_KEY with type PHONECHARGE; row 1 builds the same
            // intent with only the URL changed.
            intent.putExtra("QUICK_PAY_URL_KEY", CommonConfigHolder.serviceTel);
            intent.putExtra("QUICK_PAY_URL_TYPE",
                    "PHONECHARGE");
            SetUpActivity.this.startActivity(intent);

        } else if (position == 1) {
            if (TextUtils.isEmpty(CommonConfigHolder.serviceEmail)) {
                CommonConfigHolder.serviceEmail = "https://account-test.example/privacyPolicy?v=20220624V1";
            }

            Intent intent = new Intent(this,
                    PayActivity.class);
            intent.putExtra("QUICK_PAY_URL_KEY", CommonConfigHolder.serviceEmail);
            intent.putExtra("QUICK_PAY_URL_TYPE",
                    "PHONECHARGE");
            SetUpActivity.this.startActivity(intent);

        } else if (position == 2) {
            AccountInit.openStoreListing(this);
        }
    }

    private void bindBanner(int position, CommonViewHolder holder, AccountRequest.Banner item) {
        TextView tvBannerName = (TextView) holder.findView(R.id.tv_banner_name);

        // item.name is a string resource id, resolved to text here before it is colored.
        setColoredText(tvBannerName, getResources().getString(item.name));

        ImageView imageView = (ImageView) holder.findView(R.id.iv_banner);
        // The icon is hidden for every row, so the label alone fills the row.
        imageView.setVisibility(View.GONE);

        TextView textView = (TextView) holder.findView(R.id.tv_banner_name);
        RelativeLayout.LayoutParams paramsBanner =
                (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // With the icon gone, a 16dp left margin converted by dpToPx keeps the label off the row
        // edge; the cast holds only when the label sits in a RelativeLayout.
        paramsBanner.leftMargin = CountryUtils.dpToPx(this, 16f);
        textView.setLayoutParams(paramsBanner);
        // banner item click.
        holder.itemView.setOnClickListener(v -> {
            // position is captured when the row is bound, so the tap uses the position the row had
            // at that time.
            onBannerClick(position, v);
        });
    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call builds a fresh ApiViewModel and stores it, replacing any earlier one that
        // initData would otherwise use.
        viewModel = new ApiViewModel();
        return viewModel;
    }

    public final void setColoredText(TextView tv, String text) {
        SpannableString spannableString = new SpannableString(text);
        // One span covers the whole text, from 0 to its length; SPAN_EXCLUSIVE_INCLUSIVE also
        // extends the color over text later appended at the end.
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_de000000)
                ), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }
}
