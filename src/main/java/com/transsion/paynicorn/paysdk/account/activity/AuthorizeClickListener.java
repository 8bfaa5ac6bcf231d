/*
 * Handles a tap on the authorize button: onClick wraps the view in a join point, and onClickAround
 * drops repeated quick clicks through ClickGuard. onClickBody shows the loading dialog and asks
 * the activity's view model to run oauth with the activity's sdkKey. The reply goes to an
 * OauthCallback that holds this listener.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AuthorizeClickListener implements View.OnClickListener {
    // Join point metadata used by the double-click guard on the authorize button
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Owning screen whose view model and sdkKey the click uses, and which OauthCallback later
     * finishes.
     */
    public final AccountAuthActivity activity;

    static {
        // Must set onClickStaticPart before the first click, since onClick builds its join point
        // from it.
        initStaticParts();
    }

    public AuthorizeClickListener(AccountAuthActivity activity) {
        this.activity = activity;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("AccountAuthActivity.java", AuthorizeClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.AccountAuthActivity$2",
                        "android.view.View", "view", "", "void"), 173);
    }

    /**
     * sdkKey is non-null here because the button only becomes visible after an app lookup that
     * required it.
     */
    public static final void onClickBody(AuthorizeClickListener listener, View view, JoinPoint joinPoint) {
        AccountAuthActivity.getApiViewModel(listener.activity).showLoadingDialog(listener.activity);
        ApiViewModel apiViewModel = AccountAuthActivity.getApiViewModel(listener.activity);
        AccountAuthActivity activity = listener.activity;
        apiViewModel.oauth(activity, AccountAuthActivity.getSdkKey(activity), new OauthCallback(listener));
    }

    // Runs the authorize action only when the click is not a repeated quick click
    public static final void onClickAround(AuthorizeClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A fast repeat click is only logged and starts no request.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(listener, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
