package app.version;

import android.view.View;

import com.belvavan.pay.account.LoginActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that runs the login click handler with the captured activity, view and join point.
public class LoginClickTask extends AroundClosure {

    public LoginClickTask(Object[] state) {
        super(state);
    }

    /**
     * The state array must hold the activity, view and join point in that order, or the casts
     * fail.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LoginActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
