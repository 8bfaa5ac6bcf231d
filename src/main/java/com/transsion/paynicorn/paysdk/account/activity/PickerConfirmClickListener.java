/*
 * Applies the birthday picker's wheel selection and closes the picker when its confirm button is
 * tapped, and ignores rapid repeat taps. PickerLayoutListener wires it up. onClick builds an
 * AspectJ join point from the static clickPart, and onClickAdvice checks the tapped view with
 * ClickGuard. Only then does onClickBody reach the activity through the layout listener.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;

import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PickerConfirmClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickPart = null;
    private final PickerLayoutListener layoutListener;

    static {
        initStaticPart();
    }

    public PickerConfirmClickListener(PickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    // Describes onClick for the double-click guard
    public static void initStaticPart() {
        Factory factory = new Factory("SetProfileActivity.java", PickerConfirmClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity$4$2",
                "android.view.View", "view", "", "void"), 347);
    }

    public static final void onClickBody(PickerConfirmClickListener listener, View view, JoinPoint joinPoint) {
        // returnData hands the current wheel date to the OnTimeSelectListener in
        // showBirthdayPicker, which updates birthdayView and userInfo.birthday; it comes before
        // dismiss so the chosen date is delivered before the picker closes.
        SetProfileActivity.getBirthdayPicker(listener.layoutListener.activity).returnData();
        SetProfileActivity.getBirthdayPicker(listener.layoutListener.activity).dismiss();
    }

    public static final void onClickAdvice(PickerConfirmClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The first join point argument is the tapped view, so a fast second tap on the same
        // button is logged and dropped.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(listener, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, v);
        onClickAdvice(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
