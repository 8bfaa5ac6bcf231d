/*
 * Gates an activity by reading the AccountRequired annotation on its class. When a requirement
 * fails, it starts the screen that fixes it and returns false so the caller can stop. checkAll
 * tests login, phone, password and profile in that order, stops at the first failure, and uses
 * request codes 666 to 669. checkLogin tests only the stored access token. checkPhoneAndPassword
 * tests the two middle requirements. A class without the annotation passes, and so does a
 * requirement whose account info loads as null.
 */
package app.account.guard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.account.util.CountryUtils;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.activity.AddPhoneActivity;
import com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity;
import com.transsion.paynicorn.paysdk.account.activity.UpdatePasswordActivity;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;

public class AccountGuard
{
  public static boolean checkAll(Activity activity)
  {
    // The annotation can be read here because it has RUNTIME retention. A class without it gets
    // null and skips every check.
    AccountRequired annotation = (AccountRequired)activity.getClass().getAnnotation(AccountRequired.class);

    if (annotation != null)
    {
      // A missing token preference reads as the empty default, so it fails the same way as an
      // empty token. The login intent is implicit and is resolved by its action name.
      if ((annotation.needLogin()) && (TextUtils.isEmpty((String) PrefsHelper.getPref(activity, "ACCESS_TOKEN", ""))))
      {
        activity.startActivityForResult(new Intent("com.belvavan.pay.LOGIN"),666);
        return false;
      }
      if (annotation.needPhone())
      {
        LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(activity);
        // For example, level 2 opens the phone screen with request code 667, while level 3 or
        // higher passes.
        if ((accountInfo != null) && (accountInfo.level < 3))
        {
          activity.startActivityForResult(new Intent(activity, AddPhoneActivity.class), 667);
          return false;
        }
      }
      if (annotation.needPassword())
      {
        LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(activity);
        if ((accountInfo != null) && (accountInfo.needPwd))
        {
          activity.startActivityForResult(new Intent(activity, UpdatePasswordActivity.class), 668);
          return false;
        }
      }
      if (annotation.needProfile())
      {
        LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(activity);
        // A nickname that is null or empty both count as a missing profile.
        if ((accountInfo != null) && (((accountInfo.nickName == null) || ("".equals(accountInfo.nickName)))))
        {
          activity.startActivityForResult(new Intent(activity, SetProfileActivity.class), 669);
          return false;
        }
      }
    }
    return true;
  }

  public static boolean checkLogin(Activity activity)
  {
    AccountRequired annotation = (AccountRequired)activity.getClass().getAnnotation(AccountRequired.class);
    if ((annotation != null) && (annotation.needLogin()))
    {
      if (TextUtils.isEmpty((String) PrefsHelper.getPref(activity, "ACCESS_TOKEN", "")))
      {
        // Unlike checkAll, this uses startActivity, so no result comes back to the calling
        // activity.
        activity.startActivity(new Intent("com.belvavan.pay.LOGIN"));
        return false;
      }
      return true;
    }
    return true;
  }

  public static boolean checkPhoneAndPassword(Activity activity)
  {
    LoginRsp.AccountInfo2 accountInfo;
    AccountRequired annotation = (AccountRequired)activity.getClass().getAnnotation(AccountRequired.class);
    if (annotation != null)
    {
      if (annotation.needPhone())
      {
        // Reads the cached info after loading it; this branch starts the phone screen and
        // returns false.
        if ((CountryUtils.loadAccountInfo(activity) != null) && (CountryUtils.cachedAccountInfo.level < 3))
        {
          activity.startActivityForResult(new Intent(activity, AddPhoneActivity.class), 667);
          return false;
        }
      }
      if (annotation.needPassword())
      {
        accountInfo = CountryUtils.loadAccountInfo(activity);
        if ((accountInfo != null) && (accountInfo.needPwd))
        {
          activity.startActivityForResult(new Intent(activity, UpdatePasswordActivity.class), 668);
          return false;
        }
      }
    }
    return true;
  }
}
