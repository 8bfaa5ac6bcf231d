/*
 * Sends a tap on the transaction widget's row through a fast-repeat click guard and, when it is
 * not a rapid repeat, starts TransactionActivity from the adapter's activity. onClick wraps the
 * tapped view in an AspectJ join point built from the shared static part. handleDoubleClick then
 * reads the view back from that join point's arguments, and openTransactions does the navigation.
 */
package com.transsion.paynicorn.paysdk.account.widget;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.activity.TransactionActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DoubleClickListener implements View.OnClickListener {
    /**
     * Only the adapter's activity is used, fetched through TransactionAdapter.activityOf when a
     * click goes through.
     */
    public final TransactionAdapter adapter;

    public DoubleClickListener(TransactionAdapter adapter) {
        this.adapter = adapter;
    }

    static {
        // Static initializers run in source order, so this assignment happens before the field
        // below appears in the text. The field must therefore keep having no initializer, because
        // one would run after this call and overwrite the join point.
        initJoinPoints();
    }

    public static JoinPoint.StaticPart joinPoint;

    // Static join point used by the click-guard aspect for onClick
    public static void initJoinPoints() {
        Factory joinPointFactory = new Factory("TransactionAdapter.java", DoubleClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.widget.TransactionAdapter$1", "android.view.View", "v", "", "void"), 99);
    }

    @Override
    public void onClick(View v) {
        JoinPoint aro = Factory.makeJP(joinPoint, this, this, v);
        handleDoubleClick(this, v, aro, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) aro);
    }

    public static final void handleDoubleClick(final DoubleClickListener listener, View v, final JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint point) {
        // The first argument is the view given to Factory.makeJP in onClick; a rapid repeat only
        // logs and opens nothing.
        if (ClickGuard.isFastDoubleClick((View) point.getArgs()[0])) {
            Logger.error("", "--------------------------OnDoubleClick");
        } else {
            openTransactions(listener, v, point);
        }
    }

    public static final void openTransactions(final DoubleClickListener listener, View v, final JoinPoint joinPoint) {
        AccountInit.startActivity(TransactionAdapter.activityOf(listener.adapter), TransactionActivity.class);
    }
}
