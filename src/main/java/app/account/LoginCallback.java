/*
 * Names the callback type for responses parsed into LoginRsp, and adds nothing to ObjectCallback.
 */
package app.account;

import app.net.http.ObjectCallback;

import com.transsion.belvavan.paysdk.account.bean.LoginRsp;

public abstract class LoginCallback extends ObjectCallback<LoginRsp>
{
}
