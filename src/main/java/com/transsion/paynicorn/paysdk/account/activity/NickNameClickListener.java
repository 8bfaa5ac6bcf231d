/*
 * Handles the OK click on the nickname page. Each click is wrapped in a JoinPoint and checked by
 * ClickGuard for fast double clicks. A click that passes sends the typed name through the
 * activity's view model with an UpdateInfoCallback, which reaches the activity back through this
 * listener.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.text.TextUtils;
import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NickNameClickListener implements View.OnClickListener {
    public final FixNickNameActivity activity;

    public NickNameClickListener(FixNickNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, v);
        onClickChecked(NickNameClickListener.this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    public static final void onClickChecked(NickNameClickListener clickListener, View view, JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // args[0] is the clicked view given to makeJP; a repeat click that ClickGuard flags is
        // only logged.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            submitNickName(clickListener, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }

    public static final void submitNickName(NickNameClickListener clickListener, View view, JoinPoint joinPoint) {
        // Empty text sends nothing. Whitespace-only text such as "   " is not empty for
        // TextUtils.isEmpty, so it is sent as typed.
        if (!TextUtils.isEmpty(clickListener.activity.nickNameInput.getText().toString())) {
            AccountRequest.UpdateInfoRequest request = new AccountRequest.UpdateInfoRequest();
            request.nickName = clickListener.activity.nickNameInput.getText().toString();
            // The callback receives this listener so it can reach the activity's view model and
            // finish the page.
            clickListener.activity.viewModel.updateInfo(clickListener.activity, request, new UpdateInfoCallback(clickListener));
        }
    }

    public static JoinPoint.StaticPart onClickSignature = null;

    // Join point descriptor for the click handler guarded by the double-click aspect
    public static void initJoinPoints() {
        // Called once from the static initializer, so onClickSignature is set before any onClick
        // builds a JoinPoint.
        Factory factory = new Factory("FixNickNameActivity.java", NickNameClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.FixNickNameActivity$1", "android.view.View", "view", "", "void"), 59);
    }

    static {
        initJoinPoints();
    }
}
