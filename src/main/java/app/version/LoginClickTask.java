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
        LoginActivity.onClickBody((LoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
