package app.version;

import android.view.View;

import com.belvavan.pay.account.LoginActivity;

import i0.b.b.a.a;

// Closure that runs the login click handler with the captured activity, view and join point.
public class LoginClickTask extends a {

    public LoginClickTask(Object[] state) {
        super(state);
    }

    /**
     * The state array must hold the activity, view and join point in that order, or the casts
     * fail.
     */
    @Override
    public Object c(Object[] args) {
        Object[] state = a;
        LoginActivity.onClickBody((LoginActivity) state[0], (View) state[1], (i0.b.a.a) state[2]);
        return null;
    }
}
