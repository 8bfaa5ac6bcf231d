/*
 * Handles the top-up button that bindPaymentItem shows when the balance is below the order amount
 * and top-up is allowed. The listener keeps the activity and the shortfall string computed when
 * the row was bound. After the ClickGuard double-click check, openTopUpPage builds a top-up deep
 * link for this package that carries the currency and the shortfall. It also attaches the payment
 * screen's own launching URI as the cpFrontPage extra.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopUpClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    /**
     * A whole-unit amount already rounded up, such as "8". It is captured at bind time, so it
     * reflects the balance when the row was last bound.
     */
    public final String shortfall;
    public static JoinPoint.StaticPart joinPoint = null;

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PaymentActivity.java", TopUpClickListener.class);
        joinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.PaymentActivity$2", "android.view.View", "view", "", "void"), 205);
    }

    static {
        initJoinPoints();
    }

    public TopUpClickListener(PaymentActivity activity, String shortfall) {
        this.activity = activity;
        this.shortfall = shortfall;
    }

    public static final void openTopUpPage(TopUpClickListener topUpClickListener, View view, JoinPoint clickJoinPoint) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("belvavan://" + topUpClickListener.activity.getPackageName() + "/topup?exit=true&currency=" + topUpClickListener.activity.currency + "&amount=" + topUpClickListener.shortfall));
            // frontPageUri is the data URI that launched the payment screen; initData closes the
            // screen when there is none.
            intent.putExtra("cpFrontPage", topUpClickListener.activity.frontPageUri.toString());
            // When no app handles the link, nothing starts. Any exception is printed and
            // swallowed, so a failed top-up leaves the payment screen unchanged.
            if (intent.resolveActivity(topUpClickListener.activity.getPackageManager()) != null) {
                topUpClickListener.activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void checkDoubleClick(TopUpClickListener topUpClickListener, View view, JoinPoint clickJoinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The view is read back from the join point's first argument, which onClick set to the
        // tapped view.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            openTopUpPage(topUpClickListener, view, proceedingJoinPoint);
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
