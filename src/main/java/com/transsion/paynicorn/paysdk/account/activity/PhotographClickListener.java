/*
 * Handles the photograph option of the avatar dialog. A click is turned into an AspectJ join point
 * and passed to a guard that ignores fast repeated clicks. An accepted click asks the activity's
 * view model to open the camera and then dismisses the dialog. The capture result returns through
 * SetAvatarActivity.onActivityResult under the view model's camera request code, where the view
 * model's imageUri is compressed and uploaded.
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

public class PhotographClickListener implements View.OnClickListener {

    public final SetAvatarActivity activity;
    public final Dialog dialog;

    public PhotographClickListener(SetAvatarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Created once by the static block and reused by every click as the fixed description of
     * onClick.
     */
    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("SetAvatarActivity.java", PhotographClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SetAvatarActivity$3",
                        "android.view.View", "view", "", "void"), 325);
    }

    @Override
    public void onClick(View view) {
        // Wraps this listener as both this and target, with the view as the single argument that
        // the guard reads back.
        JoinPoint jp = Factory.makeJP(
                joinPoint,
                this,
                this,
                view
        );
        onClickAdvice(this, view, jp, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void takePhoto(PhotographClickListener listener, View view, JoinPoint join) {
        //Open take photo
        SetAvatarActivity.viewModelOf(listener.activity).openCamera(listener.activity);
        // The dialog is dismissed only on the accepted path; a click that the guard rejects leaves
        // it open.
        listener.dialog.dismiss();
    }

    // Runs the click only when it is not a fast repeated click.
    public static final void onClickAdvice(PhotographClickListener listener, View view, JoinPoint join,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoin) {
        // Uses the view stored in the join point's arguments, which is the same object given to
        // onClick.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoin.getArgs()[0])) {
            takePhoto(listener, view, proceedingJoin);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }
}
