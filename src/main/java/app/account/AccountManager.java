/*
 * Holds one shared account object, created through the nested Holder class, plus methods that pass
 * start-up work to other helpers. Loading the class builds an AspectJ static join point for the
 * execution of an authCodeLogin method and stores it in a public static field. logout only resets
 * the in-memory id and login flag.
 */
package app.account;

import android.content.Context;

import app.account.util.AccountInit;
import app.net.callback.Tag;
import app.net.http.DnsResolver;

import com.transsion.pay.mrouter.Route;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path="/account/AccountManager")
public class AccountManager
{
  public static JoinPoint.StaticPart joinPointStaticPart = null;
  public static Tag tag;
  public String accountId = "";
  public boolean isLoggedIn = false;

  static
  {
    initJoinPoints();
    tag = null;
  }

  public AccountManager(LoginCallback callback)
  {
    // The callback is not stored. This delegates to the no-argument constructor, so Holder's
    // instance built with null is an ordinary empty manager.
    this();
  }

  // static join point for the execution of authCodeLogin
  public static void initJoinPoints()
  {
    Factory factory = new Factory("AccountInfoManager.java", AccountManager.class);
    joinPointStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "authCodeLogin", "com.transsion.belvavan.paysdk.account.AccountInfoManager",
            "android.app.Activity:com.transsion.belvavan.paysdk.manager.entity.AuthCodeLoginBean:com.transsion.belvavan.paysdk.manager.inter.AuthcodeLoginResultListener",
            "activity:authCodeLoginBean:authcodeListener", "", "void"), 64);
  }

  public static AccountManager getInstance()
  {
    // The JVM creates the instance once, when Holder is first loaded, which happens on the first
    // call here.
    return Holder.get();
  }

  public void initNetwork()
  {
    DnsResolver.prefetchAll();
  }

  public void initialize(Context context)
  {
    AccountInit.init(context);
  }

  /**
   * Forgets the account this manager holds; the stored sign-in is left as it is.
   */
  public void logout()
  {
    accountId = "";
    isLoggedIn = false;
  }

  public AccountManager()
  {
  }

  public static class Holder
  {
    public static AccountManager instance = new AccountManager(null);

    public static AccountManager get()
    {
      return instance;
    }
  }
}
