/*
 * Handles the OK button shown after OrderStatusCallback reports a failed payment. A tap goes
 * through the same ClickGuard double-click check as the other listeners. openReturnUrlAndFinish
 * then tries to open the merchant front page from the activity's loaded config and finishes the
 * payment screen. It reaches the activity through the owning OrderStatusCallback, so it reads
 * whatever config the last successful config load stored there.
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

public class FailureOkClickListener implements View.OnClickListener {
    public final OrderStatusCallback owner;
    public static JoinPoint.StaticPart joinPoint = null;

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PaymentActivity.java", FailureOkClickListener.class);
        joinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.PaymentActivity$8$3", "android.view.View", "view", "", "void"), 731);
    }

    static {
        initJoinPoints();
    }

    public FailureOkClickListener(OrderStatusCallback owner) {
        this.owner = owner;
    }

    public static final void openReturnUrlAndFinish(FailureOkClickListener failureOkClickListener, View view, JoinPoint clickJoinPoint) {
        // All three links in the chain must be non-null. If the config never loaded or has no
        // front page, nothing is opened and the screen just finishes.
        if (failureOkClickListener.owner.activity.loadConfigRsp != null && failureOkClickListener.owner.activity.loadConfigRsp.loadConfigData != null && failureOkClickListener.owner.activity.loadConfigRsp.loadConfigData.cpFrontPage != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(failureOkClickListener.owner.activity.loadConfigRsp.loadConfigData.cpFrontPage));
                // resolveActivity returns null when no installed app handles the URI, so the start
                // is skipped. Any exception raised while building or starting the intent is
                // printed and swallowed.
                if (intent.resolveActivity(failureOkClickListener.owner.activity.getPackageManager()) != null) {
                    failureOkClickListener.owner.activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This sits outside both the null checks and the try, so every accepted tap closes the
        // screen. Here the page is started before finish, the reverse of the order in the success
        // listener.
        failureOkClickListener.owner.activity.finish();
    }

    public static final void checkDoubleClick(FailureOkClickListener failureOkClickListener, View view, JoinPoint clickJoinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            openReturnUrlAndFinish(failureOkClickListener, view, proceedingJoinPoint);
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
