/*
 * Handles a tap on one row of the category list in AppletsTypeDialog and passes that row's
 * position and category to the dialog's callback. onClick wraps the tap in an AspectJ join point
 * built from the static description prepared once in the class initializer. onClickAround then
 * asks ClickGuard whether the tapped view was just tapped, and only a tap that is not a fast
 * repeat reaches onClickBody. A new instance is made each time a row is bound, so its fields hold
 * the values from that bind.
 */
package app.dialog2;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.bean.Application;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AppletsTypeClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution, shared by every instance; it is null until
     * initJoinPoints runs from the static block, and makeJP in onClick needs it set.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public final AppletsTypeDialog dialog;
    public final int position;
    public final Application.CategoryEnumListRsp category;

    static {
        initJoinPoints();
    }

    public AppletsTypeClickListener(AppletsTypeDialog dialog, int position, Application.CategoryEnumListRsp category) {
        this.dialog = dialog;
        this.position = position;
        this.category = category;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AppletsTypeDialog.java", AppletsTypeClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.AppletsTypeDialog$1",
                        "android.view.View", "view", "", "void"), 75);
    }

    public static final void onClickBody(AppletsTypeClickListener clickListener, View v, JoinPoint joinPoint) {
        // Reaches the callback through the dialog's static accessor; the dialog must have been
        // built with a non-null callback, or this throws NullPointerException.
        AppletsTypeDialog.getListener(clickListener.dialog).onCategoriesLoaded(clickListener.position, clickListener.category);
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(AppletsTypeClickListener clickListener, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 of the join point is the View given to onClick, so the guard judges repeats
        // on the tapped row itself.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(clickListener, v, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
