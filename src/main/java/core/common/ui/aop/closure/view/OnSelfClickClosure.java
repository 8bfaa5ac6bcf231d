package core.common.ui.aop.closure.view;

import android.view.View;

import com.transsion.paynicorn.paysdk.manager.view.VerifyEditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 切面放行后回调输入框的原始点击逻辑
public class OnSelfClickClosure extends AroundClosure {
    /**
     * state holds the input view, the clicked view and the join point, in that order, as built in
     * VerifyEditText.onSelfClick.
     */
    public OnSelfClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Indexes 0 to 2 must match the order of the state array; a wrong type there throws
        // ClassCastException.
        VerifyEditText.onSelfClickBody((VerifyEditText) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
