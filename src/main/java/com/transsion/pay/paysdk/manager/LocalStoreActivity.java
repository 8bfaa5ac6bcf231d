/*
 * Shows a dialog-sized screen that lists the payment methods for one order, hands the order to a
 * pay method when one is tapped, and runs an exit flow when the user backs out. onCreate reads the
 * order from the launch intent. initLayout then builds the views, restores any saved methods,
 * loads and filters the method list, and draws it in refreshUi. A virtual-currency order first
 * converts its price asynchronously, and drawing waits until that answer arrives. The static
 * amount and currency fields carry the coin-side price that the account rows, the SMS rows and
 * their launch callbacks share. Leaving goes through a quit dialog and then a download offer, a
 * cancel-reason survey or a direct error report, each of which reports to the manager's result
 * listener and finishes.
 */
package com.transsion.pay.paysdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import currency.country.PaySdkManager;
import pay.sp.common.PayUtils;
import paysdk.core.callback.CurrencyConvertListener;
import paysdk.core.callback.PayResultCallback;
import network.response.ReasonResponse;
import sdk.pay.internal.core.common.config.init.SdkInitializer;
import app.pay.helper.CommonUtils;
import app.pay.helper.Constants;
import app.pay.helper.DecimalPointManager;
import app.pay.helper.ImageLoader;
import app.pay.helper.PayDialogs;
import app.pay.helper.PayLauncher;
import app.pay.helper.BelvavanPayment;
import app.pay.helper.SdkVersion;
import app.ui.dialog.SizedDialog;

import com.transsion.pay.paysdk.R;
import com.transsion.pay.paysdk.manager.entity.CardInfoRsp;
import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;
import com.transsion.pay.paysdk.manager.entity.ConvertPriceInfo;
import com.transsion.pay.paysdk.manager.entity.CurrencyConvertResultEntity;
import com.transsion.pay.paysdk.manager.entity.DownAppConfigRsp;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;
import com.transsion.pay.paysdk.manager.view.CheckListItemView;
import com.transsion.pay.paysdk.manager.view.ShopPayItem;
import com.transsion.pay.paysdk.manager.view.ShopSmsPayItem;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalStoreActivity extends Activity implements View.OnClickListener {
    /**
     * Number of methods left after the last filtering, or -1 while a virtual-currency conversion
     * is pending; loadSpInfos reuses spInfos only when its size equals this value.
     */
    private int spCount = 0;
    private StartPayEntity payEntity;
    /**
     * Static, so every instance shares these two; they hold the coin-side price that account and
     * SMS rows display and that their launch callbacks copy into a cloned order.
     */
    private static double amount;
    private static String currency;
    /**
     * Read by handleExit; when false and no download offer applies, leaving reports code 114 and
     * finishes without asking for a reason.
     */
    private static boolean showCancelDialog = true;
    /**
     * Reasons given through setCancelReasons take precedence over the defaults built from
     * resources in loadCancelReasons.
     */
    private static ArrayList<ReasonResponse.ReasonEntry> cancelReasons;
    private static ArrayList<ReasonResponse.ReasonEntry> defaultCancelReasons;
    private LinearLayout shopList;
    private View closeView;
    private ImageView appIcon;
    private TextView appName;
    private StatisticsEntity statisticsEntity;
    private ArrayList<BelvavanSpInfo> spInfos = new ArrayList<>();
    private RelativeLayout giftCardLayout;
    private TextView priceView;


    private TextView giftCardAhaText;
    private TextView giftCardDescText;
    private TextView giftCardMoneyText;
    private TextView paymentHintsView;
    /**
     * Set in refreshUi to 2 or 10 and passed with giftPriceText to the quit dialog; stays 0 if
     * refreshUi returned before reaching the method list.
     */
    private double giftCardAmount;
    /**
     * Shared by showDownloadDialog and showCancelDialog: both build only when this is null, so
     * whichever builds it first is the dialog shown by every later call of either method.
     */
    private Dialog dialog;
    /**
     * True while a virtual-price conversion answer is outstanding; refreshUi does nothing while it
     * is set.
     */
    private boolean converting;
    private List<DownAppConfigRsp.DownloadAppInfoVto> downloadApps;

    public static void setShowCancelDialog(boolean showCancelDialog) {
        LocalStoreActivity.showCancelDialog = showCancelDialog;
    }

    /**
     * Passes the mode, order and statistics as extras; onCreate reads back only the two
     * parcelables.
     */
    public static void start(Activity activity, int mode, StartPayEntity payEntity, StatisticsEntity entity) {
        Intent intent = new Intent(activity, LocalStoreActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("startPayEntity", payEntity);
        intent.putExtra("statisticsEntity", entity);
        activity.startActivity(intent);
    }

    /**
     * Builds the default reasons only while the static list is null, so a list that came out empty
     * is never rebuilt. Every string except the last gets reasonNo 1, 2, 3 and so on, and the last
     * gets 100 and requires typed input; reason 3 also takes input with its own hint. Example with
     * four strings: numbers 1, 2, 3, 100, where rows 3 and 100 are editable and only 100 rejects
     * empty text.
     */
    public static void loadCancelReasons(Context context) {
        if (defaultCancelReasons != null)
            return;
        defaultCancelReasons = new ArrayList<>();
        String[] strings = context.getResources().getStringArray(R.array.paysdk_payment_cancel);
        int index = 0;
        for (String text : strings) {
            ReasonResponse.ReasonEntry reason = new ReasonResponse.ReasonEntry();
            if (index == strings.length - 1) {
                reason.reasonNo = 100;
                reason.notNull = true;
                reason.needInput = true;
            } else
                reason.reasonNo = ++index;
            reason.reasonTxt = text;
            if (reason.reasonNo == 3) {
                reason.needInput = true;
                reason.localIndex = R.string.paysdk_payment_cancel_nopayment_edit_hint;
            }
            defaultCancelReasons.add(reason);
        }
    }

    /**
     * Null or empty lists are ignored, so a list set earlier, or the defaults when none was set,
     * stays in use.
     */
    public static void setCancelReasons(ArrayList<ReasonResponse.ReasonEntry> reasons) {
        if (reasons != null && !reasons.isEmpty())
            cancelReasons = reasons;
    }


    /**
     * Wraps one price under product id 0 in the order's currency and forwards the converter's
     * answer unchanged, which may be null or empty; payEntity must already be set.
     */
    public void convertLocalPrice(Double localPrice, CurrencyConvertListener listener) {
        List<ConvertPriceInfo> convertPriceInfoList = new ArrayList<>();
        ConvertPriceInfo info = new ConvertPriceInfo();
        info.productId = "0";
        info.localPrice = localPrice;
        info.localCurrency = payEntity.currency;
        convertPriceInfoList.add(info);
        PaySDKManager.getInstance().convertLocalPricesToUsdAsync(this, convertPriceInfoList, new CurrencyConvertListener() {
            @Override
            public void onConvertResult(List<CurrencyConvertResultEntity> data) {
                listener.onConvertResult(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel reasons are prepared up front so the exit survey has a list even when none arrive
        // through setCancelReasons.
        loadCancelReasons(this);
        SdkInitializer.init();
        Intent intent = getIntent();
        if (intent != null) {
            payEntity = intent.getParcelableExtra("startPayEntity");
            statisticsEntity = intent.getParcelableExtra("statisticsEntity");
        }
        // Without an order there is nothing to price, so the screen closes before any view is
        // built.
        if (payEntity == null) {
            finish();
            return;
        }
        initLayout(savedInstanceState);

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again without saved state, but the current spInfos remain;
        // loadSpInfos keeps them when their size still matches spCount, and refreshUi adds the
        // rows to the new shopList.
        initViews();
        loadSpInfos();
        bindListeners();
        refreshUi();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is treated only as the return from a payment; the order number and mode
        // come from the manager, not from the intent.
        onNewOrderIntent();
    }




    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values let restoreState hand the same method list back, so loadSpInfos can skip
        // reloading and filtering after recreation.
        outState.putInt("finalSize",spCount);
        outState.putParcelableArrayList("belvavanSpInfos",spInfos);
    }


    private void initLayout(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, which initViews calls, so
        // this line must stay first; restoreState must also run before loadSpInfos for the saved
        // list to be reused.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        restoreState(savedInstanceState);
        loadSpInfos();
        bindListeners();
        refreshUi();
    }

    private void bindListeners() {
        // The close control takes the same route as the back key, through the quit dialog; the
        // gift card row is bound only when the inflated layout contains it.
        closeView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBackPress();
                    }
                }
        );
        if (giftCardLayout != null){
            giftCardLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayLauncher.openGiftCard(LocalStoreActivity.this,false);
                        }
                    }
            );
        }
    }

    private void initViews() {
        // The theme is applied before inflating so the layout picks it up; SMS mode uses its own
        // layout.
        setTheme(R.style.select_pay_theme);
        if (isSmsMode()) {
            setContentView(R.layout.paysdk_layout_local_store_sms);
        } else {
            setContentView(R.layout.paysdk_layout_local_store);
        }
        closeView = findViewById(R.id.local_close);
        priceView = (TextView) findViewById(R.id.paysdkPrice);
        shopList = (LinearLayout) findViewById(R.id.paysdkShopList);

        paymentHintsView = (TextView) findViewById(R.id.paymenthints);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        appName = (TextView) findViewById(R.id.app_name);


        giftCardAhaText = (TextView) findViewById(R.id.tv_giftcard_aha);
        giftCardDescText = (TextView) findViewById(R.id.tv_giftcard_desc);
        giftCardMoneyText = (TextView) findViewById(R.id.tv_giftcard_money);
        giftCardLayout = (RelativeLayout) findViewById(R.id.rl_gift_card);
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        // Width is 80 percent of the screen in landscape and 90 percent otherwise, and height is
        // always 90 percent. Example: a 1080 by 2340 portrait screen gives 972 by 2106, and the
        // same screen in landscape, 2340 by 1080, gives 1872 by 972.
        layoutParams.width = (int) (w * (w > h ? .8 : .9));
        layoutParams.height = (int) (h * .9);
        getWindow().setAttributes(layoutParams);
        //点击空白区域不能取消dialog
        setFinishOnTouchOutside(false);
    }

    private void loadSpInfos() {
        if (payEntity == null)
            return;

        // Methods are reused only when the list is non-empty and its size matches spCount, as
        // after restoreState or a configuration change; a pending conversion leaves spCount at -1,
        // so the list is always rebuilt then.
        if (!(spInfos.size() > 0 && spInfos.size() == spCount)) {
            spInfos.clear();
            // Virtual-currency orders keep the original amount and currency in the static fields.
            // payEntity is then overwritten with the converted local price when the asynchronous
            // result arrives, and the methods are loaded and shown only after that.
            if (payEntity.isVirtualCurrency) {
                amount = payEntity.amount;
                currency = payEntity.currency;
                // spCount stays -1 until the methods are loaded for the converted price
                spCount = -1;
                convertVirtualPrice(amount, new CurrencyConvertListener() {
                    @Override
                    public void onConvertResult(@Nullable List<CurrencyConvertResultEntity> data) {
                        // If the conversion gives nothing, payEntity keeps its virtual amount and
                        // currency, and the methods are still loaded for that amount.
                        if (data != null && data.size() > 0){
                            payEntity.amount = data.get(0).toPrice;
                            DecimalPointManager.getInstance().roundStartPayAmount(payEntity);
                            payEntity.currency = data.get(0).toCurrency;

                        }
                        // A late answer draws the methods the screen held back; one given at once
                        // is drawn by the caller.
                        boolean late = converting;
                        converting = false;
                        spInfos.clear();
                        // The list is rebuilt for the converted price, which also sets spCount to
                        // the filtered size.
                        loadAvailableSpInfos();
                        if (late) {
                            shopList.removeAllViews();
                            refreshUi();
                        }
                    }
                });
                // If the converter answered synchronously, loadAvailableSpInfos has already set
                // spCount to the filtered size, so converting stays false and the caller's
                // refreshUi draws the list. Otherwise spCount is still -1, converting becomes
                // true, and refreshUi waits for the callback.
                converting = spCount < 0;
                return;
            }
            loadAvailableSpInfos();
        }

    }

    private void loadAvailableSpInfos() {
        if (isSmsMode()) {  //sms 支付页面，标的价格用新币，真实支付金额，用本地币种
            // In SMS mode the static amount becomes the converted price times Constants.pageSize,
            // rounded up to a whole number, with currency AHA; for example a product of 12.3
            // becomes 13. The answer may land after the rows are bound, and addSmsItem uses
            // whatever the static fields hold at that moment.
            convertLocalPrice(payEntity.amount, new CurrencyConvertListener() {
                @Override
                public void onConvertResult(@Nullable List<CurrencyConvertResultEntity> data) {
                    if (data != null && data.size() > 0) {
                        //本地币种金额乘以倍率 = 新币，向上取整到整数
                        amount = new BigDecimal(data.get(0).toPrice * Constants.pageSize)
                                .setScale(0, BigDecimal.ROUND_UP).doubleValue();
                        currency = "AHA";
                    }
                }
            });


        }
        // The manager supplies the methods for this order, which are appended to spInfos after the
        // caller has cleared it.
        spInfos.addAll(PaySDKManager.getInstance().getAvailableBelvavanSpInfos(payEntity));
        //排序
        Collections.sort(spInfos, new Comparator<BelvavanSpInfo>() {
            @Override
            public int compare(BelvavanSpInfo o1, BelvavanSpInfo o2) {
                if (o1.isVas()) {
                    return 1;
                } else if (o2.isVas()) {
                    return -1;
                } else return 0;
            }
        });

        if (spInfos.size() > 0) {
            ArrayList<BelvavanSpInfo> finalInfoList = new ArrayList<>();
            finalInfoList.clear();
            // This local amount shadows the static field and is the order's own amount. Vas
            // methods are kept whatever the amount; others need min <= amount <= max, inclusive at
            // both ends. Example: amount 50 keeps a method with range 10 to 50 and drops one with
            // range 60 to 500. Null entries are dropped.
            double amount = payEntity.amount;
            for (int i = 0; i < spInfos.size(); i++) {
                BelvavanSpInfo info = spInfos.get(i);
                if (info != null) {
                    if (info.isVas()) {
                        finalInfoList.add(info);
                    } else {
                        if (amount >= info.minAmount && amount <= info.maxAmount) {
                            finalInfoList.add(info);
                        }
                    }
                }
            }

            spInfos.clear();
            spInfos.addAll(finalInfoList);

        }
        // spCount is saved in onSaveInstanceState. The check at the top of loadSpInfos
        // compares against it, so it must be set after filtering, not before.
        spCount = spInfos.size();
    }




    @SuppressLint("StringFormatMatches")
    private void refreshUi() {
        // Nothing is drawn while a virtual conversion is pending; the conversion callback calls
        // this again after clearing shopList.
        if (payEntity == null || converting)
            return;
        // amountText is the raw double, so 12.5 gives "12.5". The price label instead uses the
        // locale's NumberFormat, so 1234.5 shows as 1,234.5 in an English locale, followed by the
        // manager's country currency rather than payEntity.currency.
        String amountText = payEntity.amount + "";
        String currencyText = PaySdkManager.getInstance().countryCurrency.currency;
        String payAmount = NumberFormat.getInstance().format(payEntity.amount) + " " + currencyText;
        priceView.setText(payAmount);
        String appNameText = PayUtils.getAppName(LocalStoreActivity.this);
        appName.setText(appNameText);
        paymentHintsView.setText(getString(R.string.paysdk_pay_hint, payAmount, appNameText));
        Drawable drawable = PayUtils.getAppIcon(LocalStoreActivity.this);
        if (drawable != null) {
            appIcon.setImageDrawable(drawable);
        }
        // With no methods, an alert appears whose OK button finishes the screen and reports code
        // 124.
        if (spInfos == null || spInfos.isEmpty()) {
            showAlert(getResources().getString(R.string.paysdk_no_payment_method), this, true);
        } else {
            boolean belvavanPayInstalled = CommonUtils.isAppInstalled("com.belvavan.pay", this);
            // The gift card row is hidden only when the checked package is installed and there is
            // no gift card coupon; otherwise it is shown.
            if (belvavanPayInstalled && !hasGiftCardCoupon()) {
                giftCardLayout.setVisibility(View.GONE);
            } else {
                giftCardLayout.setVisibility(View.VISIBLE);
            }


            // The gift card value is 2 when the app with package com.belvavan.pay is installed
            // and 10 when it is not. The converted text is filled in asynchronously.
            giftCardAmount = belvavanPayInstalled ? 2 : 10;
            if (belvavanPayInstalled){
                giftCardAhaText.setText(getString(R.string.paysdk_a_free_gift_card_aha_conins, giftCardAmount + "AHA coins"));
            }else {
                giftCardAhaText.setText(getString(R.string.paysdk_a_free_gift_card_aha_conins_send, giftCardAmount + "AHA coins",appNameText));
            }
            giftCardDescText.setText(belvavanPayInstalled ? R.string.paysdk_belvavan_right_now : R.string.paysdk_belvavan_gift_card);
            // The gift amount is converted to local money; a rounded value above zero replaces the
            // raw one, and the text is the currency followed directly by the number, for example
            // XYZ and 3.5 give XYZ3.5. giftPriceText stays null until this answer arrives, and the
            // quit dialog receives whatever it holds at that time.
            convertVirtualPrice(giftCardAmount, new CurrencyConvertListener() {

                @Override
                public void onConvertResult(@Nullable List<CurrencyConvertResultEntity> data) {
                    if (data != null && data.size() > 0) {
                        double convertPrice = data.get(0).toPrice;
                        double price = DecimalPointManager.getInstance().roundAmount(convertPrice);
                        if (price > 0) convertPrice = price;
                        String finalCurrency = data.get(0).toCurrency;
                        giftPriceText = finalCurrency + convertPrice;
                        giftCardMoneyText.setText(giftPriceText);
                    }
                }
            });

            // SMS mode lists the provider methods followed by the coin rows. Otherwise the coin
            // account rows come first unless the order type is 1, followed by the provider
            // methods.
            if (isSmsMode()) {
                addAllPayItems(amountText, currencyText);
            } else {
                if (payEntity.type != 1) {
                    addAccountItems(amountText, currencyText);
                } 
                addSpItems(amountText, currencyText);
            }

        }
    }

    private void addAllPayItems(String amount, String currency) {
        addSpItems(amount, currency);
        addSmsItems(amount, currency);
    }

    /**
     * A null or empty category enables every method. Otherwise the check is a substring test, so a
     * category of online,sms enables online and sms but not account.
     */
    private boolean isPaymentMethodEnabled(String paymentMethod) {
        if (!TextUtils.isEmpty(payEntity.paymentMethodCategory)) {
            return payEntity.paymentMethodCategory.contains(paymentMethod);
        }

        return true;
    }

    /**
     * Adds the coin header and one row per installed alternative. Once an alternative is launched,
     * the row pays with a clone of the order carrying the static coin amount and currency, pay
     * method 0, and the sp code that PayItemClickListener also checks, so the screen's own order
     * is left unchanged.
     */
    private void addAccountItems(String amount, String currency) {
        if (!isPaymentMethodEnabled("account")) {
            return;
        }
        addGroupHeader();
        PayLauncher.collectInstalledAlternatives(this);
        if (PayLauncher.installedAlternatives != null && PayLauncher.installedAlternatives.size() > 0) {
            for (int i = 0; i < PayLauncher.installedAlternatives.size(); i++) {
                CommonConfigResponse.DataDTO.AlternativeListVO alternativeListVO = PayLauncher.installedAlternatives.get(i);
                ShopPayItem accountItem = new ShopPayItem(this);
                accountItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayLauncher.launchAlternative(LocalStoreActivity.this, accountItem.alternative, true, new PayLauncher.Callback2() {
                            @Override
                            public void onLaunched() {
                                int requestId = PaySdkManager.nextRequestId();
                                int payType = 0;
                                StartPayEntity temp = getPayEntity().clone();
                                temp.amount = LocalStoreActivity.getAmount();
                                temp.currency = LocalStoreActivity.getCurrency();
                                temp.netPaySp = "PAYNICORNPAY";
                                startPayment(LocalStoreActivity.this, requestId, null, temp, getStatisticsEntity(), payType, PaySdkManager.getInstance().payResultListener);


                            }

                            @Override
                            public void onInstall() {
                            }

                            @Override
                            public void onDismissed() {
                            }
                        });
                    }
                });
                accountItem.alternative = alternativeListVO;
                accountItem.bindAlternative(alternativeListVO);
                addAccountItem(accountItem);
                shopList.addView(accountItem);
            }
        } else {
            // When no alternative is installed, a single row is still shown, bound to null and
            // launching with no alternative.
            ShopPayItem accountItem = new ShopPayItem(this);
            accountItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayLauncher.launchAlternative(LocalStoreActivity.this, null, true, new PayLauncher.Callback2() {
                        @Override
                        public void onLaunched() {
                            int requestId = PaySdkManager.nextRequestId();
                            int payType = 0;
                            StartPayEntity temp = getPayEntity().clone();
                            temp.amount = LocalStoreActivity.getAmount();
                            temp.currency = LocalStoreActivity.getCurrency();
                            temp.netPaySp = "PAYNICORNPAY";
                            startPayment(LocalStoreActivity.this, requestId,  null, temp, getStatisticsEntity(), payType, PaySdkManager.getInstance().payResultListener);


                        }

                        @Override
                        public void onInstall() {
                        }

                        @Override
                        public void onDismissed() {
                        }
                    });

                }
            });
            CommonConfigResponse.DataDTO.AlternativeListVO alternativeListVO = null;
            accountItem.bindAlternative(alternativeListVO);
            addAccountItem(accountItem);
            shopList.addView(accountItem);
        }
    }

    private void addAccountItem(ShopPayItem item) {
        // spAmount comes from the first method with the account sp code, or stays 0 when there is
        // none; the row receives its price asynchronously below.
        double spAmount = 0L;
        if (spInfos != null && spInfos.size() > 0) {
            for (BelvavanSpInfo info : spInfos) {
                if (info.spCode.equals("PAYNICORNPAY")) {
                    spAmount = info.actualAmount;
                    break;
                }
            }
        }

        BigDecimal discount = getDiscount();
        if (payEntity.isVirtualCurrency) {   //积分，金币支付
            double finalSpAmount = spAmount;
            // For virtual orders, the static amount times the discount is converted to local
            // money. If the answer lies within 0.1 of a non-zero spAmount, spAmount is shown
            // instead; converted 9.95 against spAmount 10 shows 10, while 9.8 stays 9.8. A missing
            // answer gives price 0 and an empty currency.
            convertVirtualPrice(new BigDecimal(LocalStoreActivity.getAmount()).multiply(discount).doubleValue(), new CurrencyConvertListener() {
                @Override
                public void onConvertResult(@Nullable List<CurrencyConvertResultEntity> data) {
                    double price = 0;
                    String currency = "";
                    if (data != null && data.size() > 0) {
                        price = data.get(0).toPrice;
                        currency = data.get(0).toCurrency;
                    }
                    if (finalSpAmount != 0 && Math.abs(price - finalSpAmount) <= 0.1) {
                        price = finalSpAmount;    //返回理想值
                    }
                    // origin reads the static amount when the answer arrives, so it reflects any
                    // value a later conversion has stored there by then.
                    double origin = new BigDecimal(getAmount()).multiply(discount).doubleValue();
                    item.bindAmount(origin, 1 - discount.doubleValue(), LocalStoreActivity.getCurrency(), price, currency);
                }
            });

        } else {
            // For local orders, the discounted local price is converted, multiplied by
            // Constants.pageSize and rounded up to the coin price. The static amount is then set
            // to that figure divided by the discount, which stores the undiscounted coin price: 80
            // with discount 0.8 stores 100. A DecimalPointManager rounding above zero then
            // replaces it.
            double price = new BigDecimal(payEntity.amount).multiply(discount).doubleValue();
            convertLocalPrice(price, new CurrencyConvertListener() {

                @Override
                public void onConvertResult(@Nullable List<CurrencyConvertResultEntity> data) {
                    if (data != null && data.size() > 0) {
                        double originPrice = new BigDecimal(data.get(0).toPrice * Constants.pageSize).
                                setScale(0, BigDecimal.ROUND_UP).doubleValue();
                        setAmount(originPrice / discount.doubleValue());
                        double roundPrice = DecimalPointManager.getInstance().roundAmount(getAmount());
                        if (roundPrice > 0) {
                            amount = roundPrice;
                        }
                        currency = "AHA";
                        // The row shows the discounted coin price, the discount fraction (about
                        // 0.2 for a 0.8 discount) in the static currency, and the discounted local
                        // price in the order's currency.
                        item.bindAmount(originPrice, 1 - discount.doubleValue(), LocalStoreActivity.getCurrency(), price, getPayEntity().currency);
                    }
                }
            });

        }
    }

    /**
     * Walks the sorted methods and inserts a group title at the first item and wherever the vas
     * flag differs from the previous item; discountChanged tracks that change, not a discount. Vas
     * rows need the sms category and others the online category, the same checks addGroupTitle
     * makes, so a disabled group gets neither a title nor rows.
     */
    private void addSpItems(String amount, String currency) {
        boolean discountChanged;
        boolean lastVas = false;
        boolean firstGroup = true;
        for (BelvavanSpInfo info : spInfos) {
            boolean vas = info.isVas();
            if (firstGroup) {
                addGroupTitle(vas);
                lastVas = vas;
                firstGroup = false;
            } else {
                discountChanged = lastVas != vas;
                if (discountChanged) {
                    addGroupTitle(vas);
                    lastVas = vas;
                }
            }
            if ((vas && isPaymentMethodEnabled("sms")) || (!vas && isPaymentMethodEnabled("online"))) {
                ShopPayItem spItem = new ShopPayItem(this);
                PayItemClickListener listener = new PayItemClickListener(this, info);
                spItem.setOnClickListener(listener);
                spItem.bindSpInfo(info, discountIsNotOne());
                shopList.addView(spItem);
            }

        }
    }

    /**
     * The default from getDiscount is exactly 1, so rows are told there is no discount unless a
     * discount list is configured.
     */
    private boolean discountIsNotOne() {
        BigDecimal discount = getDiscount();
        return discount.doubleValue() != 1;
    }

    private void addGroupTitle(boolean vas) {
        // The title view is inflated before the category check; a disabled category returns
        // without adding it.
        View group = LayoutInflater.from(this).inflate(isSmsMode() ?
                R.layout.paysdk_widget_shop_group_sms : R.layout.paysdk_widget_shop_group, shopList, false);
        TextView titleTV = group.findViewById(R.id.name);
        if (vas) {
            if (!isPaymentMethodEnabled("sms")) {
                return;
            }
            titleTV.setText("SMS");
        } else {
            if (!isPaymentMethodEnabled("online")) {
                return;
            }
            titleTV.setText(R.string.paysdk_payment_online);
        }

        shopList.addView(group);
    }

    /**
     * Gated by the account category, as addAccountItems is, not by sms. Each row is bound to its
     * alternative, or to null when none is installed, and told whether the checked package is
     * installed; launching pays with a cloned order just as the account rows do.
     */
    private void addSmsItems(String amount1, String currency) {
        if (!isPaymentMethodEnabled("account")) {
            return;
        }
        addGroupHeader();
        boolean belvavanPayInstalled = CommonUtils.isAppInstalled("com.belvavan.pay", this);
        PayLauncher.collectInstalledAlternatives(this);
        if (PayLauncher.installedAlternatives != null && PayLauncher.installedAlternatives.size() > 0) {
            for (int i = 0; i < PayLauncher.installedAlternatives.size(); i++) {
                CommonConfigResponse.DataDTO.AlternativeListVO alternativeListVO = PayLauncher.installedAlternatives.get(i);
                ShopSmsPayItem smsPayItem = new ShopSmsPayItem(this, new ArrayList<>());
                smsPayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayLauncher.launchAlternative(LocalStoreActivity.this, smsPayItem.alternative, true, new PayLauncher.Callback2() {
                            @Override
                            public void onLaunched() {
                                int requestId = PaySdkManager.nextRequestId();
                                int payType = 0;
                                StartPayEntity temp = getPayEntity().clone();
                                temp.amount = LocalStoreActivity.getAmount();
                                temp.currency = LocalStoreActivity.getCurrency();
                                temp.netPaySp = "PAYNICORNPAY";
                                startPayment(LocalStoreActivity.this, requestId, null, temp,getStatisticsEntity(),payType,PaySdkManager.getInstance().payResultListener);


                            }

                            @Override
                            public void onInstall() {
                            }

                            @Override
                            public void onDismissed() {
                            }
                        });
                    }
                });
                smsPayItem.alternative = alternativeListVO;
                smsPayItem.bindAlternative(alternativeListVO, belvavanPayInstalled);
                addSmsItem(smsPayItem);
                shopList.addView(smsPayItem);
            }
        } else {
            ShopSmsPayItem smsPayItem = new ShopSmsPayItem(this, new ArrayList<>());
            smsPayItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PayLauncher.launchAlternative(LocalStoreActivity.this, null, true, new PayLauncher.Callback2() {
                        @Override
                        public void onLaunched() {
                            int requestId = PaySdkManager.nextRequestId();
                            int payType = 0;
                            StartPayEntity temp = getPayEntity().clone();
                            temp.amount = LocalStoreActivity.getAmount();
                            temp.currency = LocalStoreActivity.getCurrency();
                            temp.netPaySp = "PAYNICORNPAY";
                            startPayment(LocalStoreActivity.this, requestId, null, temp, getStatisticsEntity(), payType, PaySdkManager.getInstance().payResultListener);

                        }

                        @Override
                        public void onInstall() {
                        }

                        @Override
                        public void onDismissed() {
                        }
                    });

                }
            });
            smsPayItem.bindAlternative(null, belvavanPayInstalled);
            addSmsItem(smsPayItem);
            shopList.addView(smsPayItem);

        }

    }

    /**
     * Unlike addAccountItem, this binds at once from the static coin amount and currency and the
     * order's own amount. Example: coin amount 100, order amount 50 and discount 0.9 show 90 coins
     * against 45 in the order's currency, with a discount fraction of about 0.1 because 1 - 0.9 is
     * computed in double.
     */
    private void addSmsItem(ShopSmsPayItem item) {
        BigDecimal discount = getDiscount();
        double originPrice = new BigDecimal(amount).multiply(discount).doubleValue();
        double discountPrice = new BigDecimal(payEntity.amount).multiply(discount).doubleValue();
        item.bindAmount(originPrice, 1 - discount.doubleValue(), currency, discountPrice, payEntity.currency);
    }

    /**
     * Uses the same group layouts as addGroupTitle but always shows the coin title and has no
     * category check.
     */
    private void addGroupHeader() {
        View group = LayoutInflater.from(this).inflate(isSmsMode() ?
                R.layout.paysdk_widget_shop_group_sms : R.layout.paysdk_widget_shop_group, shopList, false);
        TextView titleTV = group.findViewById(R.id.name);
        titleTV.setText(R.string.paysdk_payment_aha_coins);

        shopList.addView(group);

    }

    /**
     * Only the first discount entry counts; with no list, or a null first entry, the multiplier is
     * 1 and prices stay unchanged.
     */
    private BigDecimal getDiscount() {
        List<CommonConfigResponse.DataDTO.DiscountDetailVO> discountDetailList = PayLauncher.discountDetailList;
        if (discountDetailList != null && discountDetailList.size() > 0) {
            CommonConfigResponse.DataDTO.DiscountDetailVO amountDetailVO = discountDetailList.get(0);
            if (amountDetailVO != null) {
                return amountDetailVO.discount;
            }
        }
        return new BigDecimal(1);
    }

    private static String getCurrency() {
        return currency;
    }

    public static double getAmount() {
        return amount;
    }

    /**
     * Writes the shared static amount and returns the value just stored.
     */
    private static double setAmount(double amount) {
        LocalStoreActivity.amount = amount;
        return amount;
    }

    private StartPayEntity getPayEntity() {
        return payEntity;
    }

    private StatisticsEntity getStatisticsEntity() {
        return statisticsEntity;
    }

    /**
     * Counterpart of convertLocalPrice: converts one item under product id 0, with the virtual
     * currency from Constants.tag, to local money and forwards the answer unchanged.
     */
    public void convertVirtualPrice(Double virtualPrice, CurrencyConvertListener listener) {
        List<ConvertPriceInfo> convertPriceInfoList = new ArrayList<>();
        ConvertPriceInfo info = new ConvertPriceInfo();
        info.productId = "0";
        info.virtualPrice = virtualPrice;
        info.virtualCurrency = Constants.tag;
        convertPriceInfoList.add(info);
        PaySDKManager.getInstance().convertPricesToLocal(this, convertPriceInfoList, new CurrencyConvertListener() {
            @Override
            public void onConvertResult(@Nullable List<CurrencyConvertResultEntity> data) {
                listener.onConvertResult(data);
            }
        });
    }

    private boolean isSmsMode() {
        // Mode 1 selects the SMS layouts and the SMS row set; a missing order counts as not SMS.
        return payEntity != null && payEntity.payMode == 1;
    }

    private String giftPriceText;

    private boolean hasGiftCardCoupon() {
        CardInfoRsp.CouponActivityDto couponActivity = PayLauncher.getCouponActivity();
        // True only when the launcher holds a coupon activity whose type is GIFT_CARD.
        if (couponActivity != null && couponActivity.couponType.equals("GIFT_CARD")) {
            return true;
        } else
            return false;
    }

    private void showAlert(final String s, final Activity activity, final boolean shouldFinishOnOk) {
        // Destroyed activities are skipped, and any exception while building or showing the dialog
        // is swallowed. The dialog cannot be cancelled; with shouldFinishOnOk, OK finishes the
        // activity and then reports code 124.
        if (activity.isDestroyed()) return;
        try {
            AlertDialog.Builder builder = new AlertDialog
                    .Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setCancelable(false)
                    .setMessage(s)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (shouldFinishOnOk) {
                                        activity.finish();
                                        if (PaySdkManager.getInstance().payResultListener != null) {
                                            PaySdkManager.getInstance().payResultListener.onError(124,
                                                    buildOrderEntity(payEntity,statisticsEntity));
                                        }
                                    }

                                }
                            });
            builder.show();

        } catch (Throwable ignore) {
        }

    }

    public void startPayment(Activity activity, int requestId, BelvavanSpInfo info, StartPayEntity mentity, StatisticsEntity statisticsEntity,int payMethod,PayResultCallback payResultListener) {
        // The pay method is chosen by index: the callers here pass 0, or 1 for SMS methods in
        // PayItemClickListener, and info is null for the coin rows.
        PaySDKManager.getInstance().getPayMethod(payMethod).startPay(activity, requestId, false, info, mentity , statisticsEntity, payResultListener);

    }

    private void handleBackPress() {
        // Both the back key and the close control arrive here; the exit flow itself starts only
        // from the quit dialog's onCancel.
        showExitConfirm();
    }

    private void onNewOrderIntent() {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.orderNum = PaySdkManager.getInstance().orderNum;
        orderEntity.payMode = PaySdkManager.getInstance().payMode;
        //仅处理支付结果
        pay(false,orderEntity);
    }

    private void pay(boolean isSmsPay, OrderEntity orderEntity) {
        // Each final result is forwarded to the manager's listener when one is set, and the screen
        // then finishes; a pending result leaves it open.
        BelvavanPayment.getInstance().payWithResultDialog(this, false, orderEntity, new PayResultCallback() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                if (PaySdkManager.getInstance().payResultListener != null) {
                    PaySdkManager.getInstance().payResultListener.onSuccess(orderEntity);
                }
                finish();
            }

            @Override
            public void onError(int code, OrderEntity orderEntity) {
                if (PaySdkManager.getInstance().payResultListener != null) {
                    PaySdkManager.getInstance().payResultListener.onError(code, orderEntity);
                }
                finish();

            }


            @Override
            public void onPending(OrderEntity orderEntity) {
            }

            @Override
            public void onFail(OrderEntity orderEntity) {
                if (PaySdkManager.getInstance().payResultListener != null) {
                    PaySdkManager.getInstance().payResultListener.onFail(orderEntity);
                }
                finish();
            }
        });
    }


    private static void handleBackRequest(LocalStoreActivity activity) {
        activity.handleExit();
    }

    private void handleExit() {   //关闭需要判断下载弹窗  是否满足条件  当前是否需要判断是否展示取消反馈弹窗 
        //检验是否有可以下载的app
        if (loadDownloadApps()) {
            showDownloadDialog();
        } else if (showCancelDialog) {
            showCancelDialog();
        } else {
            if (PaySdkManager.getInstance().payResultListener != null) {
                PaySdkManager.getInstance().payResultListener.onError(114,
                        buildOrderEntity(payEntity,statisticsEntity));
            }
            finish();
        }
    }

    private boolean loadDownloadApps() {
        downloadApps = PayLauncher.downloadAppList;
        downloadApps = filterUninstalledApps(downloadApps);
        if (downloadApps != null && downloadApps.size() > 0)
            return true;
        return false;
    }


    private List<DownAppConfigRsp.DownloadAppInfoVto> filterUninstalledApps(List<DownAppConfigRsp.DownloadAppInfoVto> downloadApps) {
        // Returns a new list, never null; entries that are null or lack app info are dropped, and
        // only apps whose package is not installed are kept.
        List<DownAppConfigRsp.DownloadAppInfoVto> list = new ArrayList<>();
        if (downloadApps != null && downloadApps.size() > 0) {
            for (int i = 0; i < downloadApps.size(); i++) {
                DownAppConfigRsp.DownloadAppInfoVto app = downloadApps.get(i);
                if (app != null && app.downloadAppInfo != null) {
                    DownAppConfigRsp.DownloadAppInfo downloadAppInfo = app.downloadAppInfo;
                    boolean isInstall = CommonUtils.isAppInstalled(downloadAppInfo.packageName, this);
                    if (!isInstall)
                        list.add(app);
                }
            }
        }

        return list;
    }

    private void showDownloadDialog() {
        // The close button and a cancel both report code 114 and finish. The dialog is built once,
        // so later calls show the same dialog, whose adapter keeps the list from the first build.
        if (dialog == null) {
            View contentView = View.inflate(this, R.layout.paysdk_dialog_app_config, null);
            final Dialog downloadDialog = new SizedDialog(this, contentView, 90, 90, Gravity.CENTER);
            ListView appListView = contentView.findViewById(R.id.appListView);
            DownloadAppAdapter adapter = new DownloadAppAdapter(downloadApps);
            appListView.setAdapter(adapter);
            contentView.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadDialog.dismiss();
                    if (PaySdkManager.getInstance().payResultListener != null) {
                        PaySdkManager.getInstance().payResultListener.onError(114,
                                buildOrderEntity(payEntity,statisticsEntity));

                    }
                    appListView.clearChoices();
                    finish();
                }
            });
            downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    if (PaySdkManager.getInstance().payResultListener != null) {
                        PaySdkManager.getInstance().payResultListener.onError(114,
                                buildOrderEntity(payEntity,statisticsEntity));

                    }
                    appListView.clearChoices();
                    finish();
                }
            });
            dialog = downloadDialog;

        }
        dialog.show();
    }

    private void showCancelDialog() {
        if (dialog == null) {
            View contentView = View.inflate(this, R.layout.paysdk_dialog_cancel_reason, null);
            final Dialog cancelDialog = new SizedDialog(this, contentView, 90, 90, Gravity.CENTER);
            ListView reasonList = contentView.findViewById(R.id.list);
            // Server reasons take precedence over the defaults when set. Entries numbered 100 are
            // collected apart and placed after the others, which are shuffled; reasons 1, 2, 3,
            // 100 may show as 2, 3, 1, 100.
            ArrayList<ReasonResponse.ReasonEntry> apps = cancelReasons != null ? cancelReasons : defaultCancelReasons;
            ArrayList<ReasonResponse.ReasonEntry> list = new ArrayList<>();
            ArrayList<ReasonResponse.ReasonEntry> list2 = new ArrayList<>();
            for (ReasonResponse.ReasonEntry reason : apps) {
                if (reason.reasonNo == 100) {
                    list2.add(reason);
                } else list.add(reason);
            }

            if (!list.isEmpty()) {
                Collections.shuffle(list);
                list2.addAll(0, list);
            }
            final CancelReasonAdapter adapter = new CancelReasonAdapter(list2);
            reasonList.setAdapter(adapter);
            final ArrayList<ReasonResponse.ReasonEntry> finalList = list2;
            cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    reasonList.clearChoices();
                }
            });
            contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit needs a checked row, and a reason flagged notNull also needs typed
                    // text. customReason is one value shared by every editable row, so text typed
                    // in another editable row also passes this check.
                    int position = reasonList.getCheckedItemPosition();
                    if (position < 0) {
                        Toast.makeText(LocalStoreActivity.this, R.string.paysdk_payment_cancel_tip, Toast.LENGTH_SHORT).show();

                        return;
                    }
                    final ReasonResponse.ReasonEntry reason = finalList.get(position);
                    if (reason.notNull && TextUtils.isEmpty(adapter.customReason)) {
                        Toast.makeText(LocalStoreActivity.this, R.string.paysdk_payment_cancel_empty_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The activity finishes before the listener runs. The chosen reasonNo is
                    // stored in Constants.logLevel just before code 114 is reported, and only when
                    // a listener is set.
                    cancelDialog.dismiss();

                    finish();
                    if (PaySdkManager.getInstance().payResultListener != null) {


                        //保存取消原因
                        Constants.logLevel = reason.reasonNo;

                        PaySdkManager.getInstance().payResultListener.onError(114,
                                buildOrderEntity(payEntity,statisticsEntity));

                    }


                }
            });
            // Cancel, a back-key cancel and submit all report code 114 and finish; any other
            // dismissal only clears the checked row.
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    if (PaySdkManager.getInstance().payResultListener != null) {

                        PaySdkManager.getInstance().payResultListener.onError(114,
                                buildOrderEntity(payEntity,statisticsEntity));
                    }
                    finish();
                }
            });
            cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    if (PaySdkManager.getInstance().payResultListener != null) {

                        PaySdkManager.getInstance().payResultListener.onError(114,
                                buildOrderEntity(payEntity,statisticsEntity));

                    }
                    finish();
                }
            });

            dialog = cancelDialog;

        }
        dialog.show();
    }

    private OrderEntity buildOrderEntity(StartPayEntity payEntity,StatisticsEntity statisticsEntity1) {
        // orderNum comes from the statistics entity and cpOrderNum from the order's own number;
        // each part is skipped when its source is null.
        OrderEntity entity = new OrderEntity();
        if (statisticsEntity1 != null) {
            entity.orderNum = statisticsEntity1.orderNum;
        }
        if (payEntity != null) {
            entity.cpOrderNum = payEntity.orderNum;
            entity.payMode = payEntity.payMode;
            entity.netPaySp = payEntity.netPaySp;
        }

        return entity;
    }

    private void showExitConfirm() {
        // Passes the coupon state, the converted gift price text and the gift amount from
        // refreshUi. Only onCancel leads to the exit flow; onReceiveCard opens the gift card
        // screen, and close and onContinue leave the screen as it is.
        PayDialogs.createQuitDialog(this, hasGiftCardCoupon(), giftPriceText, giftCardAmount, new PayDialogs.QuitListener() {
            @Override
            public void close() {

            }

            @Override
            public void onCancel() {
                handleBackRequest(LocalStoreActivity.this);
            }

            @Override
            public void onContinue() {

            }

            @Override
            public void onReceiveCard() {
                PayLauncher.openGiftCard(LocalStoreActivity.this,false);
            }
        });
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The restored values feed the size check in loadSpInfos, so the saved methods are
            // reused rather than fetched and filtered again.
            spInfos = savedInstanceState.getParcelableArrayList("belvavanSpInfos");
            spCount = savedInstanceState.getInt("finalSize");
        }
    }

    /**
     * Static nested listener that holds the activity and one method. It writes the method's sp
     * code into the activity's own order, not a clone, so the last tapped method stays on the
     * order that buildOrderEntity later reads.
     */
    private static class PayItemClickListener implements View.OnClickListener {
        private final LocalStoreActivity activity;
        private final BelvavanSpInfo info;

        public PayItemClickListener(LocalStoreActivity activity, BelvavanSpInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (getPayEntity(activity) == null) {
                showAlertFor(activity, activity.getResources().getString(R.string.paysdk_no_payment_method), activity, true);
            } else {
                int requestId = PaySdkManager.nextRequestId();
                // SMS methods use pay method 1 and others 0. The account sp code goes through
                // launchAlternative with no alternative and pays once it is launched; every other
                // code pays at once.
                int payType = info.isSMS ? 1 : 0;
                getPayEntity(activity).netPaySp = info.spCode;
                if (!getPayEntity(activity).netPaySp.equals("PAYNICORNPAY")) {
                    activity.startPayment(activity, requestId, info, getPayEntity(activity), getStatisticsEntity(activity), payType, PaySdkManager.getInstance().payResultListener);
                }else {
                    PayLauncher.launchAlternative(activity,null,true,new StartPayCallback(requestId,payType));
                }


            }

        }

        private static void showAlertFor(LocalStoreActivity activity, String s, Activity target, boolean shouldFinishOnOk) {
            activity.showAlert(s, target, shouldFinishOnOk);
        }

        private static StatisticsEntity getStatisticsEntity(LocalStoreActivity activity) {
            return activity.getStatisticsEntity();
        }

        private static StartPayEntity getPayEntity(LocalStoreActivity activity) {
            return activity.getPayEntity();
        }

        /**
         * An inner class of the listener, so it reaches the listener's activity and method; only
         * onLaunched acts.
         */
        private class StartPayCallback implements PayLauncher.Callback2 {
            private final int requestId;
            private final int payType;

            public StartPayCallback(int requestId, int payType) {
                this.requestId = requestId;
                this.payType = payType;
            }

            @Override
            public void onLaunched() {
                activity.startPayment(activity, requestId, info, getPayEntity(activity), getStatisticsEntity(activity), payType, PaySdkManager.getInstance().payResultListener);

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onDismissed() {

            }
        }
    }

    private class CancelReasonAdapter extends BaseAdapter {

        private ArrayList<ReasonResponse.ReasonEntry> reasons;
        private String customReason;
        /**
         * One listener is shared by all editable rows and keeps only the latest text typed in any
         * of them.
         */
        private CheckListItemView.TextChangeListener itemListener = new CheckListItemView.TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                customReason = text;
            }
        };

        public CancelReasonAdapter(ArrayList<ReasonResponse.ReasonEntry> apps) {
            this.reasons = apps;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return reasons != null ? reasons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated unless the recycled one is already a CheckListItemView.
            if (convertView == null || !(convertView instanceof CheckListItemView)) {
                convertView = LayoutInflater.from(LocalStoreActivity.this).inflate(R.layout.paysdk_dialog_cancel_itemview, null);
            }
            ReasonResponse.ReasonEntry reason = reasons.get(position);
            final CheckListItemView checkItemView = (CheckListItemView) convertView;
            checkItemView.setText(reason.reasonTxt);
            boolean editable = reason.needInput;
            // Hint priority is a local string resource id, then a server-supplied hint text, then
            // the default edit hint. Rows that need no input get no text listener, so only input
            // rows feed customReason.
            if (reason.localIndex != 0) {
                checkItemView.setEditHint(reason.localIndex);
            } else if (!TextUtils.isEmpty(reason.hintLanTxt)) {
                checkItemView.setEditHint(reason.hintLanTxt);
            } else {
                checkItemView.setEditHint(R.string.paysdk_payment_cancel_edit_hint);
            }
            checkItemView.setEditable(editable);
            checkItemView.setTextChangedListener(editable ? itemListener : null);
            return convertView;
        }
    }

    private class DownloadAppAdapter extends BaseAdapter {

        List<DownAppConfigRsp.DownloadAppInfoVto> downloadApps;

        public DownloadAppAdapter(List<DownAppConfigRsp.DownloadAppInfoVto> apps) {
            this.downloadApps = apps;

        }

        @Override
        public int getCount() {
            return downloadApps != null ? downloadApps.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return downloadApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null || !(convertView instanceof CheckListItemView)) {
                convertView = LayoutInflater.from(LocalStoreActivity.this).inflate(R.layout.paysdk_dialog_app_config_itemview, null);
            }
            ImageView iv_graphic = convertView.findViewById(R.id.iv_graphic);
            TextView tv_promotion = convertView.findViewById(R.id.tv_promotion);
            TextView tv_tips = convertView.findViewById(R.id.tv_tips);
            ImageView iv_pp_icon = convertView.findViewById(R.id.iv_pp_icon);
            TextView tv_app_name = convertView.findViewById(R.id.tv_app_name);
            TextView tv_app_category = convertView.findViewById(R.id.tv_app_gasual);
            TextView tv_app_size = convertView.findViewById(R.id.tv_app_size);


            final DownAppConfigRsp.DownloadAppInfoVto app = downloadApps.get(position);

            DownAppConfigRsp.DownloadAppInfo downloadAppInfo = app.downloadAppInfo;
            ImageLoader.loadSmallRoundedImage(LocalStoreActivity.this, downloadAppInfo.graphic, iv_graphic, 12);

            // The promotion label is hidden when its text is empty.
            if (!TextUtils.isEmpty(downloadAppInfo.promotion))
                tv_promotion.setVisibility(View.VISIBLE);
            else tv_promotion.setVisibility(View.GONE);
            tv_promotion.setText(downloadAppInfo.promotion);

            tv_tips.setText(downloadAppInfo.description);
            ImageLoader.loadRoundedImage(LocalStoreActivity.this, downloadAppInfo.iconUrl, iv_pp_icon, 6);
            tv_app_name.setText(downloadAppInfo.name);
            tv_app_category.setText(downloadAppInfo.category);
            tv_app_size.setText(downloadAppInfo.sizeInMB);

            TextView tv_down_url1 = convertView.findViewById(R.id.tv_down_url_one);
            List<DownAppConfigRsp.DownloadUrlVoList> downloadUrlVoList = app.downloadUrlVoList;
            // Only the first download URL is used, for both the label and the click; with no URL
            // the row gets no click handler.
            if (downloadUrlVoList != null && downloadUrlVoList.size() > 0) {
                final DownAppConfigRsp.DownloadUrlVoList firstUrl = downloadUrlVoList.get(0);
                if (firstUrl != null)
                    tv_down_url1.setText(firstUrl.name);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (firstUrl != null && !TextUtils.isEmpty(firstUrl.url)) {
                            String url = firstUrl.url;
                            // For the named app, the SDK version name with its dots removed is
                            // appended to the URL, so 2.1.3 becomes 213.
                            if (app.downloadAppInfo.name.contains("Belvavan Pay")) {
                                String replace = String.valueOf(SdkVersion.VERSION_NAME).replace(".", "");
                                url += replace;
                            }
                            // The URL opens through a VIEW intent; any exception, such as no
                            // activity to handle it, is printed and ignored.
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW",
                                        Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
