/*
 * Handles the retry button that OrderStatusCallback shows when a pending order has reached a
 * stepStatus of 20 or more. A tap first passes the shared ClickGuard double-click check.
 * retryOrderStatus then shows the loading dialog and queries the order status again, so a fresh
 * OrderStatusCallback redraws the screen and dismisses the dialog on success or error.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RetryClickListener implements View.OnClickListener {
    public final OrderStatusCallback owner;
    /**
     * Shared by every instance and set by the static block before any click can arrive.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PaymentActivity.java", RetryClickListener.class);
        joinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.PaymentActivity$8$2", "android.view.View", "view", "", "void"), 697);
    }

    static {
        initJoinPoints();
    }

    public RetryClickListener(OrderStatusCallback owner) {
        this.owner = owner;
    }

    public static final void retryOrderStatus(RetryClickListener retryClickListener, View view, JoinPoint clickJoinPoint) {
        // The dialog must be shown before the query, because the status callback dismisses it
        // whether the query succeeds or fails.
        retryClickListener.owner.activity.apiViewModel.showLoadingDialog(retryClickListener.owner.activity);
        retryClickListener.owner.activity.queryOrderStatus();
    }

    public static final void checkDoubleClick(RetryClickListener retryClickListener, View view, JoinPoint clickJoinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The view is the join point's first argument, which onClick set to the tapped view.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            retryOrderStatus(retryClickListener, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        checkDoubleClick(this, view, clickJoinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
