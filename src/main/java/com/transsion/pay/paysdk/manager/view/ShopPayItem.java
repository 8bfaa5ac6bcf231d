/*
 * Row view for one payment option. initView inflates a fixed layout and finds the name, icon,
 * amount and discount views; the bind methods then fill them from an alternative app entry, an
 * amount pair, or a service provider record. Remote icons are downloaded on the SDK's shared
 * executor and set on the UI thread through post. Amounts are rounded up to a set number of
 * decimals before locale formatting, and a non-zero discount is shown as a percentage.
 */
package com.transsion.pay.paysdk.manager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import currency.country.PaySdkManager;
import pay.sp.common.PayUtils;
import app.pay.helper.CommonUtils;
import app.pay.helper.DecimalPointManager;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.R;
import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.NumberFormat;

public class ShopPayItem extends LinearLayout {

    public TextView nameView;
    public TextView amountView;
    public TextView discountView;
    public ImageView iconView;
    public View amountLayout;
    public CommonConfigResponse.DataDTO.AlternativeListVO alternative;

    public ShopPayItem(Context context) {
        super(context);
        initView(context);
    }

    public ShopPayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopPayItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.paysdk_widget_shop_item, this);
        nameView = (TextView) findViewById(R.id.paysdkItemName);
        iconView = findViewById(R.id.paysdkItemView);
        amountLayout = findViewById(R.id.amount_layout);
        // The amount and discount views are searched for inside amountLayout, so the layout must
        // nest them there.
        amountView = amountLayout.findViewById(R.id.amount);
        discountView = amountLayout.findViewById(R.id.discount);
    }

    /**
     * The network read runs off the UI thread, and post sends the result back to this view's
     * thread. Any error inside the task is swallowed and the old image stays. The outer catch only
     * covers a failure to submit the task.
     */
    public final void loadImage(ImageView imageView, String url) {
        try {
            PaySdkManager.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL webUrl = new URL(url);
                        InputStream inputStream = webUrl.openStream();
                        // decodeStream returns null for data it cannot decode, and setting a null
                        // bitmap then clears the icon.
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Throwable e) {
                    }
                }
            });

        } catch (Exception ex) {
            PayLogger.error("a", "loadImage error:" + ex.getMessage());
        }
    }

    /**
     * null falls back to the built-in name and icon. Otherwise the app name is parsed as HTML and
     * the icon is loaded from the appIcon URL.
     */
    public void bindAlternative(CommonConfigResponse.DataDTO.AlternativeListVO alternativeListVO) {
        if (alternativeListVO != null) {
            this.nameView.setText(PayUtils.parseHtml(alternativeListVO.appName));
            loadImage(this.iconView, alternativeListVO.appIcon);
        } else {
            this.nameView.setText(R.string.paysdk_belvavan_pay);
            this.iconView.setImageResource(R.drawable.ic_belvavan_pay);
        }
    }

    public void bindAmount(double amount, double discountRate, String currency, double actualAmount, String actualCurrency) {
        amountLayout.setVisibility(VISIBLE);
        // A decimalPoint of -1 skips this rounding. Otherwise extra places are rounded away from
        // zero; for example, with decimalPoint 2, 10.123 becomes 10.13.
        if (DecimalPointManager.getInstance().decimalPoint != -1 && CommonUtils.countDecimalPlaces(actualAmount) > DecimalPointManager.getInstance().decimalPoint) {
            actualAmount = new BigDecimal(actualAmount).setScale(DecimalPointManager.getInstance().decimalPoint, BigDecimal.ROUND_UP).doubleValue();
        }
        // The original amount is always limited to two places, rounding away from zero, so 5.001
        // becomes 5.01.
        if (CommonUtils.countDecimalPlaces(amount) > 2) {
            amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        }
        // The default-locale formatter applies local grouping and decimal separators and shows at
        // most three fraction digits. The text reads "<amount> <currency> = <actual>
        // <actualCurrency>".
        NumberFormat format = NumberFormat.getInstance();

        String formatPrice = format.format(amount);
        String formatActual = format.format(actualAmount);
        String price = formatPrice + " " + currency;
        String actual = formatActual + " " + actualCurrency;
        String temp = price + " = " + actual;
        amountView.setText(getResources().getString(R.string.paysdk_payment_pay, temp));

        // The percent formatter multiplies by 100 and rounds half up to whole percents, so 0.15
        // shows "15%" and 0.125 shows "13%".
        if (discountRate != 0) {//是否有折扣
            discountView.setVisibility(VISIBLE);
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(0);
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            String rate = numberFormat.format(discountRate);
            discountView.setText(getResources().getString(R.string.paysdk_payment_discount, rate));
        } else {
            discountView.setVisibility(GONE);
        }
    }

    /**
     * VAS entries get the bundled mobile icon, and other entries load their icon URL. With hideVas
     * set, a VAS entry returns after the name and icon, so its amount views stay as they were.
     */
    public void bindSpInfo(BelvavanSpInfo spInfo, boolean hideVas) {
        nameView.setText(PayUtils.parseHtml(spInfo.name));
        if (spInfo.isVas()) {
            iconView.setImageResource(R.drawable.mobile);
        } else {
            loadImage(iconView, spInfo.icon);
        }

        if (hideVas && spInfo.isVas()) {
            return;
        }

        // An actualAmount of 0.0 skips the whole amount section and leaves its visibility
        // unchanged.
        if (spInfo.actualAmount != 0.0) {
            amountLayout.setVisibility(VISIBLE);
            if (DecimalPointManager.getInstance().decimalPoint != -1 && CommonUtils.countDecimalPlaces(spInfo.actualAmount) > DecimalPointManager.getInstance().decimalPoint) {
                // The rounded value is written back into spInfo, so the caller's object changes
                // too.
                spInfo.actualAmount = new BigDecimal(spInfo.actualAmount).setScale(DecimalPointManager.getInstance().decimalPoint, BigDecimal.ROUND_UP).doubleValue();
            }
            NumberFormat format = NumberFormat.getInstance();
            String price = format.format(spInfo.actualAmount);
            // The currency is appended only when the SDK has a country currency. Otherwise the
            // price is shown as a bare number.
            if (PaySdkManager.getInstance().countryCurrency != null) {
                price += " " + PaySdkManager.getInstance().countryCurrency.currency;
            }
            amountView.setText(getResources().getString(R.string.paysdk_payment_pay, price));
            // When smsAmountUp is set, the discount is hidden even if it is non-zero.
            if (!spInfo.smsAmountUp && spInfo.discount != 0) {//是否有折扣
                discountView.setVisibility(VISIBLE);

                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(0);
                numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                String rate = numberFormat.format(spInfo.discount);
                discountView.setText(getResources().getString(R.string.paysdk_payment_discount, rate));
            } else {
                discountView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
