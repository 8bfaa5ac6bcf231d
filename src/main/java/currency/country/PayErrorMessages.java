/*
 * Maps an integer pay error code to user-facing text. A switch first picks a fixed English
 * message, then any code below 100 is replaced by a localized string from the activity's
 * resources.
 */
package currency.country;

import android.app.Activity;

import com.transsion.pay.paysdk.manager.R;

public class PayErrorMessages {


  /**
   * The activity is read only when the code is below 100, so for codes of 100 and above the method
   * never touches it.
   */
  public static String getPayErrorMessage(
      int errorCode,
      Activity activity
  ) {

    String errorMsg;
    switch (errorCode) {
      case 1:
        errorMsg = "Generic failure";
        break;
      case 2:
        errorMsg = "Radio off";
        break;
      case 3:
        errorMsg = "Null PDU";
        break;

      case 4:
        errorMsg = "No SIM service";
        break;

      case 5:
        errorMsg = "Reached the sending queue limit";
        break;

      case 7:
        errorMsg = "Premium short codes denied1";
        break;

      case 8:
        errorMsg = "Premium short codes denied2";
        break;

      case 108:
        errorMsg = "Previous payment is not completed yet";
        break;

      case 114:
        errorMsg = "Payment Canceled";
        break;

      case 106:
        errorMsg = "Countries and operators are mismatched";
        break;

      case 110:
        errorMsg = "Please grand the READ_PHONE_STATE permssion to make payment，Thank you.";
        break;

      case 101:
        errorMsg = "Payment times exceed the daily or monthly limit";
        break;

      case 111:
        errorMsg = "Please grand the SEND_SMS permssion to make payment，Thank you.";
        break;

      case 888:
        errorMsg = "No country information found";
        break;

      case 112:
        errorMsg = "Payment fail";
        break;

      case 102:
        errorMsg = "Invalid IMSI,please insert a valid sim card";
        break;

      case 103:
        errorMsg = "Invalid AP_ID";
        break;

      case 104:
        errorMsg = "Invalid CP_ID";
        break;

      case 105:
        errorMsg = "Invalid API_KEY";
        break;

      case 1001:
        errorMsg = "Payment result is being confirmed";
        break;

      case 107:
        errorMsg = "Invalid payment amount";
        break;

      case 115:
        errorMsg = " Sending SMS timeout，Please try again";
        break;

      case 116:
        errorMsg = "Payment configuration error";
        break;

      case 100:
        errorMsg = "The method is not excuted on the main thread";
        break;
      case 117:
        errorMsg = "Payments too frequent";
        break;

      // Any code without a case, such as 6, 0 or 999, lands here first. 999 is returned as this
      // text, while 6 and 0 still fall under the replacement below.
      default:
        errorMsg = "Unknow wrong";
    }

    // For example, code 5 first selects the queue-limit text and is then replaced here. So the
    // literal texts for cases 1 to 8 are never returned, and negative codes are replaced too.
    if (errorCode < 100) {

      errorMsg = activity.getResources().getString(R.string.paysdk_alert_pay_sim_card_wrong);
    }

    return errorMsg;
  }

}
