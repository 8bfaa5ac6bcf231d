/*
 * Handles the album option of the avatar dialog. Each click is wrapped in an AspectJ join point
 * and passed to a guard that drops fast repeated clicks. An accepted click asks the activity's
 * view model to open the gallery, then dismisses the dialog. The static part of the join point is
 * built once, when the class loads, and reused for every click.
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

public class AlbumClickListener implements View.OnClickListener {

    /**
     * Gives the static helpers the activity whose view model opens the gallery; the gallery result
     * comes back through SetAvatarActivity.onActivityResult under the view model's gallery request
     * code.
     */
    public final SetAvatarActivity activity;
    public final Dialog dialog;

    public AlbumClickListener(SetAvatarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Set in the static block below and shared by all instances as the fixed description of
     * onClick.
     */
    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("SetAvatarActivity.java", AlbumClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SetAvatarActivity$4",
                        "android.view.View", "view", "", "void"), 334);
    }

    @Override
    public void onClick(View view) {
        // Passes this listener as both this and target, with the clicked view as the only
        // argument, so getArgs()[0] later returns that view.
        JoinPoint jp = Factory.makeJP(
                joinPoint,
                this,
                this,
                view
        );
        onClickAdvice(this, view, jp, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void pickAlbum(AlbumClickListener listener, View view, JoinPoint join) {
        SetAvatarActivity.viewModelOf(listener.activity).openGallery(listener.activity);
        listener.dialog.dismiss();
    }

    // Runs the click only when it is not a fast repeated click.
    public static final void onClickAdvice(AlbumClickListener listener, View view, JoinPoint join,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoin) {
        // Reads the view back from the join point's arguments; it is the same object passed to
        // onClick.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoin.getArgs()[0])) {
            pickAlbum(listener, view, proceedingJoin);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }
}
