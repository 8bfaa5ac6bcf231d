/*
 * Handles taps on the agree button of a pending friend request by calling the owning activity's
 * respondFriendRequest with this row's friend id and 1 as the agree value. Each tap builds an
 * AspectJ join point from a shared static part, and the advice method then decides whether the
 * body runs. Taps that ClickGuard reports as fast repeats are logged and dropped.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.bean.NewFriendsRsp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AgreeFriendClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by every instance, so onClick does not rebuild
     * the method signature on each tap.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final SelectFriendActivity activity;
    public final NewFriendsRsp.NewFriend friend;

    static {
        // Must run before any onClick, because makeJP reads this static part.
        initStaticParts();
    }

    public AgreeFriendClickListener(SelectFriendActivity activity, NewFriendsRsp.NewFriend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("SelectFriendActivity.java", AgreeFriendClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity$3",
                        "android.view.View", "view", "", "void"), 204);
    }

    public static final void onClickBody(AgreeFriendClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.respondFriendRequest(listener.friend.id, 1);
    }

    // Runs the click body only when the click is not a fast repeated click.
    public static final void onClickAdvice(AgreeFriendClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Checks getArgs()[0], which is the same view that onClick passed to makeJP.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(listener, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
