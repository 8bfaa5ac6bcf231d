/*
 * The closure that CommonDialog.onClick gives to DoubleClickAspect; calling run carries out the
 * dialog's click handling.
 */
package app.support;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 切面放行后回调弹窗的原始点击逻辑
public class DialogClickInvoker extends AroundClosure {
    public DialogClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must be the array built in onClick, in the order dialog, view, join point; the
        // args passed to run are ignored.
        CommonDialog.handleClick((CommonDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
