/*
 * Each click on the main action button builds an AspectJ join point and passes through
 * onClickAround, which asks ClickGuard whether it is a fast repeat before the real work in
 * onClickBody runs. The body chooses the request from the activity's state: a card token means an
 * open request answered by RedeemCallback; otherwise a card id means a receive request answered by
 * ReceiveCallback. With neither, the click does nothing. Both callbacks reach back to the activity
 * through this listener's mActivity.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;
import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.util.LogUtils;

import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Redeems a held gift card or receives a new one; clicks are filtered by the single-click aspect
public class GiftCardActivity$ActionClickListener implements View.OnClickListener {

    /**
     * Static description of the onClick execution, built once by initStaticPart in the class
     * initializer and reused for every join point made in onClick.
     */
    public static JoinPoint.StaticPart sStaticPart = null;

    public final GiftCardActivity mActivity;

    static {
        initStaticPart();
    }

    public GiftCardActivity$ActionClickListener(GiftCardActivity activity) {
        mActivity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("GiftCardActivity.java", GiftCardActivity$ActionClickListener.class);
        sStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.GiftCardActivity$4",
                        "android.view.View", "view", "", "void"), 273);
    }

    public static final void onClickBody(GiftCardActivity$ActionClickListener listener, View view, JoinPoint joinPoint) {
        GiftCardActivity activity = listener.mActivity;
        // The token check comes first, so once a receive succeeds and stores a token, the next
        // click redeems instead of receiving again.
        if (activity.mCardToken != null) {
            activity.mApiViewModel.showLoadingDialog(activity);
            Bundle bundle = new Bundle();
            bundle.putString("cardid", activity.mCardId);
            activity.analytics.logEvent("REDEEM_GIFTCARD", bundle);
            ApiViewModel model = activity.mApiViewModel;
            // The loading dialog shown above stays up until the callback dismisses it on success
            // or on error.
            model.openGiftCard(activity, activity.mCardToken,
                    new GiftCardActivity$ActionClickListener$RedeemCallback(listener));
        } else if (activity.mCardId != null) {
            activity.mApiViewModel.showLoadingDialog(activity);
            Bundle bundle = new Bundle();
            bundle.putString("cardid", activity.mCardId);
            activity.analytics.logEvent("RECEIVE_GIFTCARD", bundle);
            ApiViewModel model = activity.mApiViewModel;
            // mReferCode is null when the link had no refercode parameter and is passed on as is.
            model.receiveGiftCard(activity, activity.mCardId, activity.mReferCode,
                    new GiftCardActivity$ActionClickListener$ReceiveCallback(listener));
        }
    }

    public static final void onClickAround(GiftCardActivity$ActionClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is read from the join point's first argument, which is the view given
        // to onClick; when ClickGuard reports a fast double click, the body is skipped and only a
        // debug line is logged.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(listener, view, proceedingJoinPoint);
        } else {
            LogUtils.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View view) {
        // The join point is created with this listener as both this and target; the aspect
        // instance is fetched, but the filtering itself happens in onClickAround.
        JoinPoint joinPoint = Factory.makeJP(sStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
