/*
 * Reports the operator code for a SIM slot, made of the MCC followed by the MNC, and the number of
 * active SIMs. Both methods return fixed values when PayUtils.overrideEnabled is set. Both fall
 * back to a single-SIM answer on old API levels or on failure.
 */
package app.pay.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import pay.sp.common.PayUtils;

import java.util.List;

public class SimUtils
{
  public static int simCardCache;
  public static int simCountCache;

  public static String getOperatorCode(Context context, int codeContext)
  {
    // SubscriptionManager exists only from API 22, so older devices get the single operator from
    // PayUtils.
    if (Build.VERSION.SDK_INT < 22)
      return PayUtils.getSimOperator(context);

    if(PayUtils.overrideEnabled)
    {
      // With the override on, slot 0 gets one fixed code and every other slot gets the fallback
      // code.
      if(codeContext == 0)
        return PayUtils.overrideOperator;
      else
        return PayUtils.fallbackOperator;
    }
    try
    {
        SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService("telephony_subscription_service");
        List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
        // The slot must be from 0 up to, but not including, the number of active subscriptions.
        // Any other slot, or a null list, falls back to PayUtils.
        if (subscriptionInfos != null && (codeContext < ((List<SubscriptionInfo>) subscriptionInfos).size()) && (codeContext >= 0))
        {
          SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(codeContext);
          // getMcc returns an int, so converting it to a string drops any leading zeros.
          String strMcc = info.getMcc()+"";
          if(strMcc.length() < 3)
          {
            for(int i=0; i < 3-strMcc.length(); i++)
            {
              strMcc = "0"+strMcc;
            }
          }
          String strMnc = info.getMnc()+"";
          if(strMnc.length() < 2)
          {
            for(int i=0; i < 2-strMnc.length(); i++)
            {
              strMnc = "0"+strMnc;
            }
          }

          return strMcc + strMnc; 
        }
        else
        {
          return PayUtils.getSimOperator(context);
        }

    }
    catch (Exception e)
    {
      // Any exception here also returns the PayUtils operator instead of failing the caller.
      e.printStackTrace();
      return PayUtils.getSimOperator(context);
    }
  }

  public static int getSimCount(Context context)
  {
    if (Build.VERSION.SDK_INT <= 22)
      return 1;

    // Two SIMs are reported, matching the two distinct codes getOperatorCode returns under the
    // override.
    if(PayUtils.overrideEnabled)
      return 2;

    try {
      // 0 is PackageManager.PERMISSION_GRANTED. Without the phone-state permission, one SIM is
      // reported.
      if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0)
        return 1;

      SubscriptionManager sm = SubscriptionManager.from(context);
      return sm.getActiveSubscriptionInfoCount();

    } catch (Exception e) {
      e.printStackTrace();
      return 1;
    }
  }
}
