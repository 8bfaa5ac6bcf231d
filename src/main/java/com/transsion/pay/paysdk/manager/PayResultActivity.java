/*
 * Shows the outcome of a payment and hands that outcome back to the caller when the screen is
 * closed. launch stores the caller's PayFlowCallback in a static field and passes the result code
 * and order through the Intent. onCreate then reads them in loadPayResult and draws them in
 * bindViews. loadPayResult also starts an asynchronous conversion of a fixed reward amount into
 * local currency, and its answer redraws the views. Close, OK and Back all go through
 * finishWithResult, which picks success, processing or failure from the code, clears the manager's
 * payResultListener, notifies the callback and, on failure, may open a report URL in the browser.
 */
package com.transsion.pay.paysdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import currency.country.PaySdkManager;
import paysdk.core.callback.CurrencyConvertListener;
import sdk.pay.core.base.impl.callback.PayFlowCallback;
import pay.sp.common.PayUtils;
import app.pay.helper.CommonUtils;
import app.pay.helper.Constants;
import app.pay.helper.DecimalPointManager;
import app.pay.helper.PayLauncher;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.entity.CardInfoRsp;
import com.transsion.pay.paysdk.manager.entity.ConvertPriceInfo;
import com.transsion.pay.paysdk.manager.entity.CurrencyConvertResultEntity;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class PayResultActivity extends Activity {
    /**
     * Static so the callback is reachable after the hop through the Intent, which carries only the
     * code and the serializable order; each launch overwrites it, so only the latest caller's
     * callback is kept.
     */
    public static PayFlowCallback callback;
    /**
     * Result code read from the Intent: 0 means success, -1 processing, and any other value
     * failure; a missing extra also defaults to -1 and so counts as processing.
     */
    public int payResult;
    public OrderEntity orderEntity;
    public boolean belvavanInstalled;
    public boolean hasGiftCard;
    /**
     * Currency code followed by the converted amount; it stays null until the first conversion
     * answer arrives.
     */
    public String displayAmount;
    /**
     * Reward amount in the SDK's virtual currency: 2 when the package checked in loadPayResult is
     * installed, otherwise 10.
     */
    public double amount;

    /**
     * Stores resultCallback before starting the activity so it is already set when onCreate runs;
     * a failure to start is only printed, leaving callback set but no screen shown.
     */
    public static void launch(Activity activity, int pay, OrderEntity entity, PayFlowCallback resultCallback){
        try {
            callback=resultCallback;
            Intent i=new Intent(activity, PayResultActivity.class);
            i.putExtra("payResult",pay);
            i.putExtra("orderEntity",entity);
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once here from the current orientation; rotations that reach
        // onConfigurationChanged swap it there instead.
        int oritation=getResources().getConfiguration().orientation;
        boolean isLandScape=oritation==Configuration.ORIENTATION_LANDSCAPE;
        setContentView(isLandScape?R.layout.activity_pay_result_h:R.layout.activity_pay_result);

        // Must run before bindViews, which reads payResult, hasGiftCard, the install flag and
        // amount set here.
        loadPayResult();
        bindViews();
    }

    public final void loadPayResult() {
        payResult=getIntent().getIntExtra("payResult",-1);
        orderEntity=(OrderEntity) getIntent().getSerializableExtra("orderEntity");
        hasGiftCard=hasGiftCardCoupon();

        belvavanInstalled=CommonUtils.isAppInstalled("com.belvavan.pay",this);
        // Install check decides the reward: installed gives 2.0, not installed gives 10.0, and
        // that number is what gets converted.
        this.amount=belvavanInstalled?2:10;
        convertPrice(amount, new CurrencyConvertListener() {
            @Override
            public void onConvertResult(List<CurrencyConvertResultEntity> entityList) {
                // Only the first entry is read, matching the single item convertPrice sends; a
                // null or empty answer leaves displayAmount unchanged.
                if(entityList!=null&&entityList.size()>0){
                    double value=entityList.get(0).toPrice;
                    // A rounded value of zero or less falls back to the raw converted value; e.g.
                    // toPrice 12.5 rounding to 12.5 with currency X gives "X12.5", with no space
                    // between code and number.
                    double scaleValue=DecimalPointManager.getInstance().roundAmount(value);
                    value=scaleValue>0?scaleValue:value;
                    String currency=entityList.get(0).toCurrency;
                    displayAmount=currency+value;
                    // A conversion that answers after the views were bound (off the main thread)
                    // draws the amount again.
                    runOnUiThread(PayResultActivity.this::bindViews);
                }
            }
        });
    }

    /**
     * Wraps the amount into a one-item request with product id "0" and the SDK's virtual currency
     * tag, and relays the manager's answer unchanged to listener.
     */
    public void convertPrice(Double amount,CurrencyConvertListener listener) {
        List<ConvertPriceInfo> list=new ArrayList<>();
        ConvertPriceInfo entity=new ConvertPriceInfo();
        entity.productId="0";
        entity.virtualPrice=amount;
        entity.virtualCurrency= Constants.tag;
        list.add(entity);

        PaySDKManager.getInstance().convertPricesToLocal(PayResultActivity.this,list, new CurrencyConvertListener() {
            @Override
            public void onConvertResult(List<CurrencyConvertResultEntity> entityList) {
                listener.onConvertResult(entityList);
            }
        });
    }

    /**
     * True only when PayLauncher has a coupon activity and its type is exactly "GIFT_CARD".
     */
    public final boolean hasGiftCardCoupon(){
        boolean isGiftType=false;
        CardInfoRsp.CouponActivityDto couponActivity =PayLauncher.getCouponActivity();
        if(couponActivity!=null&& couponActivity.couponType.equals("GIFT_CARD")){
            isGiftType=true;
        }
        return isGiftType;
    }

    /**
     * Runs more than once (after onCreate, after each conversion answer, after rotation), so views
     * are looked up afresh each time and click listeners are replaced rather than added.
     */
    public final void bindViews() {
        ImageView closeIcon= findViewById(R.id.iv_pay_result_close);
        ImageView payResultIcon= findViewById(R.id.iv_pay_result);
        TextView payTip= findViewById(R.id.tv_pay_result);
        TextView okButton= findViewById(R.id.tv_pay_ok);
        TextView prepaidCard= findViewById(R.id.tv_prepae_card);
        if(payResult==0){
            payTip.setText(R.string.payapp_pay_result_success);
            payResultIcon.setImageResource(R.drawable.ic_app_pay_success);
        }else if(payResult==-1){
            payTip.setText(R.string.payapp_pay_result_processing);
            payResultIcon.setImageResource(R.drawable.ic_app_pay_paying);
        }else{
            payTip.setText(R.string.payapp_pay_result_failure);
            payResultIcon.setImageResource(R.drawable.ic_app_pay_fail);
        }
        TextView freeTips = findViewById(R.id.tv_desc);
        // The reward text follows the same install check that set amount, so the promised amount
        // matches paynumTv.
        if (belvavanInstalled) {
            String name=PayUtils.getAppName(this);
            freeTips.setText(String.format(getResources().getString(R.string.paysdk_get_a_free_2),name));

        } else {
            freeTips.setText(R.string.paysdk_get_a_free_10);
        }
        TextView giftdetail=findViewById(R.id.tv_recive_card);
        ImageView appIcon =findViewById(R.id.iv_app);
        TextView appTv =findViewById(R.id.tv_app_name);
        TextView localTv =findViewById(R.id.tv_local_money);
        TextView paynumTv =findViewById(R.id.tv_gift_money);
        LinearLayout ll_card =findViewById(R.id.ll_card);

        // Example: installed with no gift coupon hides both the card row and the prepaid label;
        // every other combination shows both.
        ll_card.setVisibility(belvavanInstalled&&!hasGiftCard?View.GONE:View.VISIBLE);
        prepaidCard.setVisibility(belvavanInstalled&&!hasGiftCard?View.GONE:View.VISIBLE);

        appTv.setText(PayUtils.getAppName(this));
        Drawable icon= PayUtils.getAppIcon(this);
        if(icon!=null){
            appIcon.setImageDrawable(icon);
        }
        // Concatenation prints the double form, e.g. 2.0 or 10.0.
        paynumTv.setText(amount+"");
        localTv.setText(displayAmount);
        // Filled from displayAmount as it stands at this call; the conversion callback rebinds
        // once a converted value arrives.
        giftdetail.setText(getString(R.string.paysdk_receive_result)+"  "+displayAmount+"");
        giftdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard drops a rapid second tap so the gift card screen is not
                // opened twice.
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                PayLauncher.openGiftCard(PayResultActivity.this,true);

            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard keeps a double tap from reporting the result and finishing twice.
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                finishWithResult();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                finishWithResult();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            setContentView(R.layout.activity_pay_result_h);
        }else{
            setContentView(R.layout.activity_pay_result);
        }
        bindViews();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The callback is notified and finish is called before the default Back handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    public final void finishWithResult(){
        // Uses the same code mapping as bindViews, so the text shown and the callback method
        // invoked agree.
        if(payResult==0){
            handleSuccess(orderEntity, callback);
        }else if(payResult==-1){
            handleProcessing(orderEntity, callback);
        }else{
            handleFailure(payResult, orderEntity, callback,PayResultActivity.this);
        }
        finish();
    }

    public final void handleSuccess(OrderEntity orderEntity, PayFlowCallback callback) {
        // Without an order nothing is reported and the manager's listener is left in place.
        if(orderEntity!=null){
            PaySdkManager.getInstance().payResultListener =null;
            callback.onSuccess(orderEntity);
        }
    }

    public final void handleProcessing(OrderEntity orderEntity, PayFlowCallback callback) {
        if(orderEntity!=null){
            PaySdkManager.getInstance().payResultListener =null;
            callback.onProcessing(orderEntity);
        }
    }

    public final void handleFailure(int code, OrderEntity orderEntity, PayFlowCallback callback,Activity activity) {
        if(orderEntity!=null){
            PaySdkManager.getInstance().payResultListener =null;
            callback.onFailure(code,orderEntity);
            // Only the failure path goes on to reportDrainage, passing the order's txnId.
            reportDrainage(code,orderEntity.txnId,activity);
        }
    }

    public final void reportDrainage(int code,String txnId,Activity activity){
        // Does nothing without an activity or when no advertise URL is configured.
        if(activity!=null&&!TextUtils.isEmpty(PayLauncher.advertiseUrl)){
            StringBuilder url=new StringBuilder(PayLauncher.advertiseUrl);
            url.append("?").append("gaId=").append(CommonUtils.getGaid());
            url.append("&").append("txnId=").append(txnId);
            // For code 114 the log level is appended as digits after the code; with a log level of
            // 3 the parameter would read 1143.
            if (code == 114) {
                url.append("&").append("errorCode=").append(code + String.valueOf(Constants.logLevel));
            } else {
                url.append("&").append("errorCode=").append(code);
            }
            // An unset country currency sends an empty countryCode rather than stopping the
            // report.
            String countryCode= PaySdkManager.getInstance().countryCurrency !=null? PaySdkManager.getInstance().countryCurrency.countryCode:"";
            url.append("&").append("countryCode=").append(countryCode);
            url.append("&").append("apiKey=").append(PaySdkManager.getInstance().apiKey);
            url.append("&").append("apId=").append(PaySdkManager.getInstance().apIdFallback);
            url.append("&").append("cpId=").append(PaySdkManager.getInstance().merchantId);
            String realDrainageUrl=url.toString();
            PayUtils.openInChrome(activity,realDrainageUrl);
            PayLogger.debug("","realDrainageUrl:"+realDrainageUrl);
        }
    }

}
