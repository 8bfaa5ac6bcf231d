/*
 * Closes GiftCardActivity when its cancel button is clicked. onClick wraps the view in an AspectJ
 * join point and calls onClickAround, which asks ClickGuard whether this click follows another too
 * quickly. Only a click that passes reaches onClickBody and finishes the activity; a rejected one
 * just writes a debug log.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Closes the page; clicks are filtered by the single-click aspect
public class GiftCardActivity$CancelClickListener implements View.OnClickListener {

    /**
     * Set by initStaticPart in the static initializer, so it is in place before any onClick call
     * uses it.
     */
    public static JoinPoint.StaticPart sStaticPart = null;

    public final GiftCardActivity mActivity;

    static {
        initStaticPart();
    }

    public GiftCardActivity$CancelClickListener(GiftCardActivity activity) {
        mActivity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("GiftCardActivity.java", GiftCardActivity$CancelClickListener.class);
        sStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.GiftCardActivity$3",
                        "android.view.View", "view", "", "void"), 265);
    }

    public static final void onClickBody(GiftCardActivity$CancelClickListener listener, View view, JoinPoint joinPoint) {
        // Finishing closes the page without any request or confirmation dialog.
        listener.mActivity.finish();
    }

    public static final void onClickAround(GiftCardActivity$CancelClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When ClickGuard flags the click as a fast double click, onClickBody is skipped and the
        // activity is not finished by this click.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(listener, view, proceedingJoinPoint);
        } else {
            LogUtils.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(sStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
