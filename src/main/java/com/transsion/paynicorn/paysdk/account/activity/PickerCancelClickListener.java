/*
 * Closes the birthday picker without applying a choice when its cancel button is tapped, and
 * ignores rapid repeat taps. PickerLayoutListener creates it for the picker's custom layout.
 * onClick builds an AspectJ join point from the static clickPart, and onClickAdvice lets
 * ClickGuard veto fast repeats on the tapped view. Only then does onClickBody reach the activity
 * through the layout listener and dismiss its picker.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;

import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PickerCancelClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer when the class loads, before any onClick can read it.
     */
    public static JoinPoint.StaticPart clickPart = null;
    private final PickerLayoutListener layoutListener;

    static {
        initStaticPart();
    }

    public PickerCancelClickListener(PickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    // Describes onClick for the double-click guard
    public static void initStaticPart() {
        Factory factory = new Factory("SetProfileActivity.java", PickerCancelClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity$4$1",
                "android.view.View", "view", "", "void"), 341);
    }

    public static final void onClickBody(PickerCancelClickListener listener, View view, JoinPoint joinPoint) {
        // Only dismisses: the picker's select listener is not called, so birthdayView and
        // userInfo.birthday keep their current values.
        SetProfileActivity.getBirthdayPicker(listener.layoutListener.activity).dismiss();
    }

    public static final void onClickAdvice(PickerCancelClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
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
