/*
 * Handles avatar clicks for MainActivity, opening MyAccountActivity and dropping fast repeated
 * taps. onClick builds a join point from the static part, and checkMyAccountDoubleClick asks
 * ClickGuard about the view before calling openMyAccount.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyAccountClickListener implements View.OnClickListener {
    /**
     * Built once at class load by the static block and shared by every instance.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * The activity that the account page is started from.
     */
    public final MainActivity activity;

    public MyAccountClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MyAccountClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory
            .makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.MainActivity$1", "android.view.View",
                "view", "", "void"), 145);
    }

    // Click goes through the double-click guard before opening the account page
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkMyAccountDoubleClick(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void openMyAccount(MyAccountClickListener listener, View v, JoinPoint joinPoint) {
        AccountInit.startActivity(listener.activity, MyAccountActivity.class);
    }

    public static final void checkMyAccountDoubleClick(MyAccountClickListener listener, View v, JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The view is the join point's first argument, the same v passed by onClick. A fast repeat
        // is only logged.
        if (!ClickGuard.isFastDoubleClick(((View) proceedingJoinPoint.getArgs()[0]))) {
            openMyAccount(listener, v, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }
}
