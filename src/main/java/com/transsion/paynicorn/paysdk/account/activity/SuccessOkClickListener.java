/*
 * Handles the OK button shown after a successful payment. Once a tap passes the ClickGuard
 * double-click check, finishAndOpenReturnUrl finishes the payment screen. It then opens the
 * merchant front page if the loaded config has one. The config is reached through the owning
 * OrderStatusCallback's activity, so it reflects the last successful config load.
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

public class SuccessOkClickListener implements View.OnClickListener {
    public final OrderStatusCallback owner;
    public static JoinPoint.StaticPart joinPoint = null;

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PaymentActivity.java", SuccessOkClickListener.class);
        joinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.PaymentActivity$8$1", "android.view.View", "view", "", "void"), 659);
    }

    static {
        initJoinPoints();
    }

    public SuccessOkClickListener(OrderStatusCallback owner) {
        this.owner = owner;
    }

    public static final void finishAndOpenReturnUrl(SuccessOkClickListener successOkClickListener, View view, JoinPoint clickJoinPoint) {
        // finish only marks the activity for closing, so the activity can still be used for the
        // package manager and startActivity calls below.
        successOkClickListener.owner.activity.finish();
        // All three links must be non-null. Without a front page the screen simply closes.
        if (successOkClickListener.owner.activity.loadConfigRsp != null && successOkClickListener.owner.activity.loadConfigRsp.loadConfigData != null && successOkClickListener.owner.activity.loadConfigRsp.loadConfigData.cpFrontPage != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(successOkClickListener.owner.activity.loadConfigRsp.loadConfigData.cpFrontPage));
                // The new-task flag starts the front page in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no installed app can handle the URI, the start is skipped. Any exception is
                // printed and swallowed after the screen has already been told to finish.
                if (intent.resolveActivity(successOkClickListener.owner.activity.getPackageManager()) != null) {
                    successOkClickListener.owner.activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void checkDoubleClick(SuccessOkClickListener successOkClickListener, View view, JoinPoint clickJoinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            finishAndOpenReturnUrl(successOkClickListener, view, proceedingJoinPoint);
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
