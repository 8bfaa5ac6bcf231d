/*
 * Handles taps on the pay-with-balance button in a payment list row. onClick wraps the tapped view
 * in an AspectJ join point built from the class's static join point. checkDoubleClick then asks
 * ClickGuard whether the tap came too soon after an earlier one. Only when it did not does
 * runBalancePay call the activity's startBalancePayment, which opens the password prompt; a
 * rejected tap is only logged.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BalancePayClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    /**
     * Static join point shared by every instance. The static initializer sets it when the class
     * loads, before any instance can receive a click, so onClick never sees it null.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PaymentActivity.java", BalancePayClickListener.class);
        joinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.PaymentActivity$1", "android.view.View", "view", "", "void"), 189);
    }

    static {
        initJoinPoints();
    }

    public BalancePayClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    public static final void runBalancePay(BalancePayClickListener balancePayClickListener, View view, JoinPoint clickJoinPoint) {
        balancePayClickListener.activity.startBalancePayment();
    }

    public static final void checkDoubleClick(BalancePayClickListener balancePayClickListener, View view, JoinPoint clickJoinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The view is read back from the join point's first argument. onClick put the tapped view
        // there, so it is the same object as the view parameter.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            runBalancePay(balancePayClickListener, view, proceedingJoinPoint);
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
