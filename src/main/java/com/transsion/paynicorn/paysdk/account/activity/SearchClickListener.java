/*
 * Opens the applet search screen from AppletsActivity's search icon and drops clicks that
 * ClickGuard flags as fast repeats. onClick wraps the clicked view in a join point built from the
 * static part made at class load. It then hands that join point to onClickAdvice, which either
 * starts AppletsSearchActivity through AccountInit or logs the repeat.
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

public class SearchClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The search screen is started from this activity, so the listener must be built with the
     * activity that owns the search icon.
     */
    private final AppletsActivity activity;

    static {
        initJoinPoints();
    }

    public SearchClickListener(AppletsActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppletsActivity.java", SearchClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.AppletsActivity$1",
                        "android.view.View", "v", "", "void"), 66);
    }

    private void openSearch() {
        AccountInit.startActivity(activity, AppletsSearchActivity.class);
    }

    // 防连点：快速重复点击时不打开搜索页
    private static void onClickAdvice(SearchClickListener listener, View v, DoubleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // The clicked view is read back from the join point's first argument, which onClick
        // supplies.
        if (!ClickGuard.isFastDoubleClick((View) joinPoint.getArgs()[0])) {
            listener.openSearch();
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
