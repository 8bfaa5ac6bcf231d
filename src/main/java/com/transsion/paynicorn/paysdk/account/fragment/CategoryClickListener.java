/*
 * Handles taps on the category label by opening the fragment's category dialog, unless the tap is
 * a fast repeat. onClick builds an AspectJ join point from a static part that is prepared once
 * when the class loads. dispatchClick then asks ClickGuard whether the clicked view was tapped too
 * soon. If so, it logs and drops the tap; otherwise onClickInternal opens the dialog for the
 * fragment's host activity.
 */
package com.transsion.paynicorn.paysdk.account.fragment;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CategoryClickListener implements View.OnClickListener {
  public final ApplectsFragment fragment;
  static {
    createJoinPoints();
  }
  public CategoryClickListener(ApplectsFragment fragment) {
    this.fragment = fragment;
  }
  // Assigned by the static initializer above.
  public static JoinPoint.StaticPart pointcut;

  public static void createJoinPoints() {
    Factory factory = new Factory("ApplectsFragment.java", CategoryClickListener.class);
    pointcut = factory.makeSJP("method-execution", 
    factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.fragment.ApplectsFragment$3", "android.view.View", "v", "", "void"), 131);
  }

  public static final void onClickInternal(CategoryClickListener listener, View v, JoinPoint joinPoint) {

    listener.fragment.showCategoryDialog(listener.fragment.getHostActivity());
  }
  public static final void dispatchClick(CategoryClickListener listener, View v, JoinPoint joinPoint, DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // The view checked is the first join point argument, the same v passed to onClick.
    if (!ClickGuard.isFastDoubleClick(((View)proceedingJoinPoint.getArgs()[0]))) {
      onClickInternal(listener, v, proceedingJoinPoint);
    } else {
      Logger.error("", "--------------------------OnDoubleClick");
    }

  }
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
    dispatchClick(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
}
