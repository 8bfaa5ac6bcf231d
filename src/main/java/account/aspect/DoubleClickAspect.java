/*
 * Guards click handlers: each advice method takes the first argument as a View, asks ClickGuard
 * whether it is a fast repeat, and then either logs and skips the handler or runs it through
 * proceed. One instance is created when the class initializes and is returned by aspectOf.
 */
package account.aspect;

import android.view.View;

import app.account.util.ClickGuard;
import app.support.Logger;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.NoAspectBoundException;

/**
 * Lets a click through only when ClickGuard does not report it as a double click.
 */
public class DoubleClickAspect {
    public static Throwable ajc$initFailureCause;
    public static DoubleClickAspect ajc$perSingletonInstance = null;

    static {
        try {
            // A failure in creating the instance is caught, so class loading still succeeds; the
            // cause is kept for aspectOf to report.
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static DoubleClickAspect aspectOf() {
        DoubleClickAspect doubleClickAspect = ajc$perSingletonInstance;
        if (doubleClickAspect != null) {
            return doubleClickAspect;
        }
        throw new NoAspectBoundException("com.transsion.paynicorn.paysdk.account.aspectjs.DoubleClkAspect", ajc$initFailureCause);
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new DoubleClickAspect();
    }

    public void onDoubleClick(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The first join-point argument must be a View; otherwise the index or the cast throws
        // before any guarding happens.
        if (ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            Logger.error("", "--------------------------OnDoubleClick");
        } else {
            proceedingJoinPoint.proceed();
        }
    }

    public void onDoubleClickSecond(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            Logger.error("", "--------------------------OnDoubleClick3");
        } else {
            proceedingJoinPoint.proceed();
        }
    }
}
