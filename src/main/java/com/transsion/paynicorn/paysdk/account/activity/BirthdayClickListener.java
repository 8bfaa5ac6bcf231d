/*
 * Opens the profile screen's birthday picker when the birthday field is tapped, and drops rapid
 * repeat taps. onClick wraps the tap in an AspectJ join point built from the static clickPart.
 * onClickAdvice asks ClickGuard whether the clicked view was hit again too quickly, and only if it
 * was not does onClickBody show the activity's picker.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import account.aspect.DoubleClickAspect;

import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BirthdayClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer when the class loads, so it is set before any onClick
     * reads it to build its join point.
     */
    public static JoinPoint.StaticPart clickPart = null;
    private final SetProfileActivity activity;

    static {
        initStaticPart();
    }

    public BirthdayClickListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    // Describes onClick for the double-click guard
    public static void initStaticPart() {
        Factory factory = new Factory("SetProfileActivity.java", BirthdayClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity$1",
                "android.view.View", "v", "", "void"), 106);
    }

    /**
     * Relies on the activity's birthdayPicker having been built by showBirthdayPicker; it only
     * shows that existing instance.
     */
    public static final void onClickBody(BirthdayClickListener listener, View view, JoinPoint joinPoint) {
        SetProfileActivity.getBirthdayPicker(listener.activity).show();
    }

    public static final void onClickAdvice(BirthdayClickListener listener, View view, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs()[0] is the clicked view v, the only argument passed to makeJP, so repeat timing
        // is judged per view.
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
