/*
 * Shows one payment option row with a horizontal RecyclerView that displays each entry of mItems
 * with its own icon and name. Callers fill the row with bindAlternative, which sets the title, the
 * icon and the promo line. They fill the amount with bindAmount, which writes a "price = coins"
 * line and an optional discount percentage. Remote icons for the row itself are fetched on the
 * shared cached executor and applied back on the UI thread through post.
 */
package com.transsion.pay.paysdk.manager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import currency.country.PaySdkManager;
import pay.sp.common.PayUtils;
import app.pay.helper.CommonUtils;
import app.pay.helper.DecimalPointManager;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.R;
import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.utils.CommonAdapter;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.NumberFormat;
import java.util.List;

public class ShopSmsPayItem extends LinearLayout {

    /**
     * Entries shown in rvPay; the adapter gets this list once in initView, and the two
     * constructors that take an AttributeSet leave it null.
     */
    public List<BelvavanSpInfo> mItems;
    public TextView nameText;
    public ImageView iconView;
    public View amountLayout;
    public TextView amountText;
    public TextView discountText;
    public CommonConfigResponse.DataDTO.AlternativeListVO alternative;
    public RecyclerView rvPay;
    public TextView tvDesc;


    /**
     * mItems must be assigned before initView, because initView hands it to the adapter straight
     * away.
     */
    public ShopSmsPayItem(Context context, List<BelvavanSpInfo> mItems) {
        super(context);
        this.mItems = mItems;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.paysdk_widget_shop_sms_item, this);
        nameText = findViewById(R.id.paysdkItemName);
        iconView = findViewById(R.id.paysdkItemView);
        amountLayout = findViewById(R.id.amount_layout);
        amountText = amountLayout.findViewById(R.id.amount);
        discountText = amountLayout.findViewById(R.id.discount);
        rvPay = findViewById(R.id.rv_online_pay);
        tvDesc = findViewById(R.id.tv_desc);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvPay.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Each list cell binds only non-empty values, so an empty icon URL or name leaves that
        // part of the cell as it already is.
        CommonAdapter<BelvavanSpInfo> adapter = new CommonAdapter<>(R.layout.paysdk_pay_sms_item, (position, holder, data) -> {
            ImageView iconView = holder.itemView.findViewById(R.id.paysdkItemView);
            TextView nameText = holder.itemView.findViewById(R.id.paysdkItemName);
            if (!TextUtils.isEmpty(data.icon)) {
                CommonUtils.loadImage(iconView, data.icon);
            }
            if (!TextUtils.isEmpty(data.name)) {
                nameText.setText(data.name);
            }
        });
        rvPay.setAdapter(adapter);
        adapter.setItems(mItems, false);
    }

    /**
     * Downloads and decodes the image off the UI thread, then posts setImageBitmap so the view is
     * touched only on its own thread. A null or malformed URL or a network error throws inside the
     * task and is swallowed, leaving the image as it was; the outer catch covers only a failure to
     * submit the task.
     */
    public final void loadImage(ImageView imageView, String url) {
        try {
            PaySdkManager.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = new URL(url).openStream();

                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Throwable t) {}
                }
            });
        } catch (Exception e) {
            PayLogger.error("a", "loadImage error:" + e.getMessage());
        }
    }


    /**
     * With no alternative the row falls back to the built-in name and drawable; otherwise the name
     * is parsed as HTML and the icon loads asynchronously, so it may appear later or not at all.
     * hideDesc true uses GONE, so the promo line takes no space.
     */
    public void bindAlternative(CommonConfigResponse.DataDTO.AlternativeListVO vo, boolean hideDesc) {
        if (vo != null) {
            nameText.setText(PayUtils.parseHtml(vo.appName));
            loadImage(iconView, vo.appIcon);
        } else {
            nameText.setText(R.string.paysdk_belvavan_pay);
            iconView.setImageResource(R.drawable.ic_belvavan_pay);
        }
        if (!hideDesc) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(R.string.paysdk_join_belvavan_premium_account_for_games_and_get_free_giftcards);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the amount area with "<price> <unit> = <coins> <coin_unit>" inside the
     * paysdk_payment_pay string, both numbers formatted with the default-locale NumberFormat, so
     * 1500 prints as "1,500" in an English locale.
     */
    public void bindAmount(double price, double discount_rate, String unit, double coin_total, String coin_unit) {
        amountLayout.setVisibility(View.VISIBLE);

        NumberFormat format = NumberFormat.getInstance();
        String priceStr = format.format(price) + " " + unit;
        // A decimalPoint of -1 skips the limit; otherwise a total with too many decimals is
        // rounded away from zero, so with a limit of 2 the value 1.234 becomes 1.24, not 1.23.
        if (DecimalPointManager.getInstance().decimalPoint != -1) {
            if (CommonUtils.countDecimalPlaces(coin_total) > DecimalPointManager.getInstance().decimalPoint) {
                BigDecimal coinAmount = new BigDecimal(coin_total);
                coin_total = coinAmount.setScale(DecimalPointManager.getInstance().decimalPoint, BigDecimal.ROUND_UP).doubleValue();
            }
        }
        String totalStr = format.format(coin_total) + " " + coin_unit;
        String temp = priceStr + " = " + totalStr;
        amountText.setText(getResources().getString(R.string.paysdk_payment_pay, temp));

        // A rate of exactly 0 hides the discount; any other rate is a fraction shown as a whole
        // percent rounded half up, so 0.15 shows "15%" and 0.125 shows "13%".
        if (discount_rate != 0) {
            discountText.setVisibility(View.VISIBLE);
            NumberFormat percentageFormat = NumberFormat.getPercentInstance();
            percentageFormat.setMinimumFractionDigits(0); // 显示的小数点位数
            percentageFormat.setRoundingMode(RoundingMode.HALF_UP);
            String percent = percentageFormat.format(discount_rate);
            discountText.setText(getResources().getString(R.string.paysdk_payment_discount, percent));
        } else {
            discountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public ShopSmsPayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopSmsPayItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
