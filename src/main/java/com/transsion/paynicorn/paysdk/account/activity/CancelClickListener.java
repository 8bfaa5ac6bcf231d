/*
 * Handles the cancel option of the avatar dialog. A click is wrapped in an AspectJ join point and
 * checked by a fast-double-click guard. An accepted click dismisses the dialog and finishes the
 * activity, which leaves the avatar screen without choosing a picture. The static join point part
 * is built once, when the class loads, and reused for each click.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Dialog;
import android.view.View;

import app.account.util.ClickGuard;
import app.support.Logger;

import account.aspect.DoubleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CancelClickListener implements View.OnClickListener {

    public final SetAvatarActivity activity;
    public final Dialog dialog;

    public CancelClickListener(SetAvatarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Built in the static block below; every click reuses it when making its join point.
     */
    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("SetAvatarActivity.java", CancelClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SetAvatarActivity$5",
                        "android.view.View", "view", "", "void"), 342);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the only argument, so the guard finds it at getArgs()[0].
        JoinPoint jp = Factory.makeJP(
                joinPoint,
                this,
                this,
                v
        );
        onClickAdvice(this, v, jp, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void cancelAvatarSet(CancelClickListener listener, View view, JoinPoint join) {
        // Dismisses first so the dialog is not left showing on an activity that is finishing.
        listener.dialog.dismiss();
        listener.activity.finish();
    }

    // Runs the click only when it is not a fast repeated click.
    public static final void onClickAdvice(CancelClickListener listener, View view, JoinPoint join,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoin) {
        // A second click that arrives too soon after the first is only logged, so finish is not
        // called twice by a double tap.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoin.getArgs()[0])) {
            cancelAvatarSet(listener, view, proceedingJoin);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }
}
