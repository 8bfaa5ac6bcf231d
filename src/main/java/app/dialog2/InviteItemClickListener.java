/*
 * Handles a tap on one banner row in InviteDialog and passes that row's position and banner to the
 * dialog's callback. onClick turns the tap into an AspectJ join point from the static description
 * prepared in the class initializer. onClickAround lets it reach onClickBody only when ClickGuard
 * does not see a fast repeat on the same view. Each bind of a row creates a new instance, so the
 * fields keep that bind's values.
 */
package app.dialog2;

import android.view.View;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteItemClickListener implements View.OnClickListener {
    /**
     * Static description of onClick execution shared by all instances; null until the static block
     * runs initJoinPoints.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public final InviteDialog dialog;
    public final int position;
    public final AccountRequest.Banner banner;

    static {
        initJoinPoints();
    }

    public InviteItemClickListener(InviteDialog dialog, int position, AccountRequest.Banner banner) {
        this.dialog = dialog;
        this.position = position;
        this.banner = banner;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("InviteDialog.java", InviteItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.InviteDialog$1",
                        "android.view.View", "view", "", "void"), 67);
    }

    public static final void onClickBody(InviteItemClickListener clickListener, View v, JoinPoint joinPoint) {
        // Gets the callback through the dialog's static accessor; unlike the close button path
        // this has no null check, so the dialog needs a non-null callback.
        InviteDialog.getListener(clickListener.dialog).onBannerLoaded(clickListener.position, clickListener.banner);
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(InviteItemClickListener clickListener, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 of the join point is the tapped row's View, which is what the guard tracks.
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
