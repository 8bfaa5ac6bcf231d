/*
 * Drives one pre-order payment flow on the UI side. createPreOrder checks the network and posts
 * either a subscription or an online order request. On a good reply it reports success to the
 * listener, then opens the returned pay URL in a web view, a scheme app or the pay app. When an
 * external app is opened, a timer later shows a confirm dialog whose done button queries the
 * order, forwards the result to the manager's stored listener and finishes the activity. Error
 * paths build an order entity from the channel data and either notify the listener or only close
 * the dialog, depending on disableNotify.
 */
package currency.country;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.pay.helper.ActivityUtil;
import app.pay.helper.Constants;
import app.pay.helper.PayLauncher;
import app.pay.helper.PayLogger;
import app.pay.helper.BelvavanPayment;
import app.pay.helper.SdkVersion;
import app.pay.helper.SimUtils;

import network.http.HttpCallback;
import network.http.HttpClient;

import pay.sp.common.PayUtils;

import paysdk.core.callback.PayResultCallback;
import paysdk.core.callback.PayResultListener;
import paysdk.core.callback.ResultCallback;

import com.transsion.pay.paysdk.manager.BelvavanWebviewH5;
import com.transsion.pay.paysdk.manager.R;
import com.transsion.pay.paysdk.manager.entity.ChannelPayEntity;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentController {

  /**
   * Shared across calls, so one dialog is reused. Both buttons set it back to null after
   * dismissing, which lets the next showConfirmDialog build a fresh one.
   */
  public AlertDialog confirmDialog;

  /**
   * 构建一个空的OrderEntity，此方法主要用于预下单前如果检测到错误信息，进行回调
   */
  public OrderEntity buildOrderEntity(ChannelPayEntity channelPayEntity) {

    // A null channel gives null, so error paths using this hand a null entity to the listener.
    // Otherwise payMode is 0 and payMethod overrides the start entity's provider.
    if (channelPayEntity == null) {
      return null;
    }
    return PaySdkManager.buildOrderEntity(
        channelPayEntity.startPayEntity,
        channelPayEntity.statisticsEntity,
        0,
        channelPayEntity.payMethod
    );
  }



  /**
   * Delays the confirm dialog by 2000 ms using a new Timer for each call. The task then posts to
   * the UI thread itself.
   */
  public final void scheduleConfirmDialog(
      final Activity activity,
      final StartPayEntity startPayEntity,
      final StatisticsEntity statisticsEntity
  ) {

    new Timer()
        .schedule(
            new ConfirmDialogTask(this, activity, startPayEntity, statisticsEntity),
            2000
        );
  }

  /**
   * An empty URL or the literal string "null" cancels the order. The PAYNICORNPAY provider
   * launches a scheme app with the transaction number and schedules the confirm dialog, and any
   * other provider reports a front-page event and opens the URL in the web view. netPaySp must be
   * non-null whenever a URL is present.
   */
  public final void dispatchPayUrl(
      String webUrl,
      String txnNum,
      OrderEntity orderEntity,
      PayResultListener payResultListener,
      ChannelPayEntity channelPayEntity,
      Activity activity,
      int retryCount,
      String currency,
      boolean disableNotify,
      long startTime
  ) {

    if (TextUtils.isEmpty(webUrl) || TextUtils.equals("null", webUrl)) {

      // ORs in the value 2, keeping any flags already set in completeCmd, before the cancel is
      // reported.
      orderEntity.completeCmd = orderEntity.completeCmd | 2;
      payResultListener.onPayCancel(orderEntity);
    } else if (channelPayEntity.startPayEntity.netPaySp.equals("PAYNICORNPAY")) {

      PayLauncher.openPaySchemeApp(activity, txnNum);
      scheduleConfirmDialog(activity, channelPayEntity.startPayEntity, channelPayEntity.statisticsEntity);
    } else {

      ActivityUtil.reportEvent(
          activity,
          ApiUrls.apiHost,
          "cpFrontPage=" + channelPayEntity.cpFrontPage
      );
      BelvavanWebviewH5.launch(
          true,
          activity,
          webUrl,
          retryCount,
          orderEntity.netPaySp,
          currency,
          disableNotify,
          payResultListener,
          channelPayEntity.startPayEntity,
          channelPayEntity.statisticsEntity
      );
    }
  }

  ///订阅支付
  public void requestSubscribeOrder(
      double amount,
      final ChannelPayEntity channelPayEntity,
      final ResultCallback resultCallback) {

    // Builds the subscription body from the start entity, the singleton's AP id, app name and api
    // key, and one operator code per SIM slot. Any exception while filling it is printed, and the
    // partly built body is still posted.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("amount", PayUtils.formatDouble(amount));
      jsonObject.put("countryCode", channelPayEntity.startPayEntity.countryCode);
      jsonObject.put("currency", channelPayEntity.startPayEntity.currency);
      jsonObject.put("orderNum", channelPayEntity.statisticsEntity.orderNum);
      jsonObject.put("apId", PaySdkManager.getInstance().getApId());
      jsonObject.put("appName", PayUtils.getAppName(PaySdkManager.getInstance().appContext));
      jsonObject.put("apiKey", PaySdkManager.getInstance().apiKey);

      jsonObject.put("cycle", channelPayEntity.startPayEntity.cycle);
      jsonObject.put("email", channelPayEntity.startPayEntity.email);
      jsonObject.put("phone", channelPayEntity.startPayEntity.phone);
      jsonObject.put("payMethod", channelPayEntity.startPayEntity.payMethod);
      jsonObject.put("memo", channelPayEntity.startPayEntity.orderNum);
      jsonObject.put("orderDescription", channelPayEntity.startPayEntity.orderDescription);

      jsonObject.put("cpFrontPage", channelPayEntity.cpFrontPage);

      // With zero SIMs or a negative count, the loop is skipped and an empty mccmncs array is
      // sent.
      int siniCount = SimUtils.getSimCount(PaySdkManager.getInstance().appContext);

      JSONArray jsonArray = new JSONArray();
      if (siniCount > 0) {
        for (int simPosition = 0; simPosition < siniCount; simPosition++) {
          jsonArray.put(SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, simPosition));
        }
      }
      jsonObject.put("mccmncs", jsonArray);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Replies are routed by the JSON code field, and only the string 0000 counts as success,
    // passing the raw body on. Any other code is reported with its message. An unparsable body, a
    // missing field or a non-numeric code falls to the catch, which reports -1 with the raw body.
    HttpClient.post(ApiUrls.subscribeUrl, jsonObject.toString(), new HttpCallback<String>() {
      @Override
      public void onError(Call call, int errorCode, String reason) {
        resultCallback.onError(errorCode, reason);
      }

      @Override
      public void onSuccess(Call call, String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          final String code = jsonObject.getString("code");
          if (code.equals("0000")) {
            resultCallback.onSuccess(data);
          } else {
            resultCallback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          resultCallback.onError(-1, data);
        }
      }
    });


  }

  /**
   * 请求下单
   */
  public void requestOnlineOrder(
      double amount,
      final ChannelPayEntity channelPayEntity,
      String sdkVersion,
      int retryCount,
      final ResultCallback resultCallback) {

    // Builds the online order body mainly from the statistics entity and the channel fields, with
    // retryCount sent as seq.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("orderNum", channelPayEntity.statisticsEntity.orderNum);
      jsonObject.put("seq", retryCount);
      jsonObject.put("cpId", channelPayEntity.statisticsEntity.cpid);
      jsonObject.put("apiKey", channelPayEntity.statisticsEntity.apikey);
      // A non-empty custid from the statistics entity takes precedence over the channel's ap_id.
      jsonObject.put(
          "apId",
          TextUtils.isEmpty(channelPayEntity.statisticsEntity.custid)
              ? channelPayEntity.ap_id
              : channelPayEntity.statisticsEntity.custid
      );

      jsonObject.put("amount", PayUtils.formatDouble(amount));
      jsonObject.put("countryCode", channelPayEntity.countryCode);
      jsonObject.put("currency", channelPayEntity.currency);
      String orderDescription = channelPayEntity.orderDescription;
      // orderDescription is left out of the body when it is null or empty, rather than sent blank.
      if (!TextUtils.isEmpty(orderDescription)) {
        jsonObject.put("orderDescription", orderDescription);
      }
      jsonObject.put("payMethod", channelPayEntity.payMethod);
      if (channelPayEntity.startPayEntity.netPaySp.equals("PAYNICORNPAY")) {
        jsonObject.put(
            "cpFrontPage",
            "ariessdk://" + PaySdkManager.getInstance().appContext.getPackageName() + "/LocalStoreActivity"
        );
      } else {
        jsonObject.put("cpFrontPage", channelPayEntity.cpFrontPage);
      }

      jsonObject.put("cpOrderNum", channelPayEntity.startPayEntity.orderNum);

      // memo falls back to the cp order number when the start entity's memo is null or empty.
      jsonObject.put(
          "memo",
          TextUtils.isEmpty(channelPayEntity.startPayEntity.memo)
              ? channelPayEntity.startPayEntity.orderNum
              : channelPayEntity.startPayEntity.memo
      );
      jsonObject.put("appName", PayUtils.getAppName(PaySdkManager.getInstance().appContext));
      jsonObject.put("integrator", PayLauncher.payPackage);



    } catch (Exception e) {
      e.printStackTrace();
    }

    // Same reply handling as the subscription request: 0000 succeeds, other codes report their
    // message, and parse failures report -1 with the raw body.
    HttpClient.post(ApiUrls.onlinePaymentUrl, jsonObject.toString(), new HttpCallback<String>() {
      @Override
      public void onError(Call call, int errorCode, String reason) {
        resultCallback.onError(errorCode, reason);
      }

      @Override
      public void onSuccess(Call call, String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          final String code = jsonObject.getString("code");
          if (code.equals("0000")) {
            resultCallback.onSuccess(data);
          } else {
            resultCallback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          resultCallback.onError(-1, data);
        }
      }
    });

  }

  /**
   * Builds an order from the order number and pay mode stored in the manager singleton, then asks
   * the payment helper for the result with a result dialog. Success, failure and error are each
   * forwarded to the manager's listener if one is set, and then the activity is finished. A
   * pending result does nothing and leaves the activity open.
   */
  public final void queryOrderAndFinish(final Activity activity) {

    OrderEntity orderEntity = new OrderEntity();
    orderEntity.orderNum = PaySdkManager.getInstance().orderNum;
    orderEntity.payMode = PaySdkManager.getInstance().payMode;

    BelvavanPayment
        .getInstance()
        .payWithResultDialog(activity, false, orderEntity, new PayResultCallback() {
          @Override
          public void onSuccess(OrderEntity orderEntity) {
            if (PaySdkManager.getInstance().payResultListener != null) {
              PaySdkManager.getInstance().payResultListener.onSuccess(orderEntity);
            }
            activity.finish();
          }

          @Override
          public void onPending(OrderEntity orderEntity) {

          }

          @Override
          public void onFail(OrderEntity orderEntity) {
            if (PaySdkManager.getInstance().payResultListener != null) {
              PaySdkManager.getInstance().payResultListener.onFail(orderEntity);
            }
            activity.finish();
          }

          @Override
          public void onError(int errorCode, OrderEntity orderEntity) {
            if (PaySdkManager.getInstance().payResultListener != null) {
              PaySdkManager.getInstance().payResultListener.onError(errorCode, orderEntity);
            }
            activity.finish();
          }
        });
  }

  public final void showConfirmDialog(
      final Activity activity,
      final StartPayEntity startPayEntity,
      final StatisticsEntity statisticsEntity
  ) {

    try {
      // An existing dialog is reused rather than rebuilt, and the check below keeps a dialog that
      // is already showing from being shown again.
      if (confirmDialog == null) {

        confirmDialog = new AlertDialog.Builder(
            activity,
            R.style.Theme_AppCompat_DayNight_Dialog_Alert
        ).setCancelable(false)
            .setMessage(R.string.paysdk_payment_confirm_msg)
            .setPositiveButton(
                R.string.paysdk_payment_confirm_done,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Done dismisses the dialog, queries the stored order (which later finishes
                    // the activity), then clears the field. The negative button only dismisses and
                    // clears, leaving the user on the page.
                    confirmDialog.dismiss();
                    queryOrderAndFinish(activity);
                    confirmDialog = null;
                  }
                }
            )
            .setNegativeButton(
                R.string.paysdk_payment_confirm_more,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                  }
                }
            )
            .create();
      }
      if (activity != null) {
        // A destroyed activity gets no dialog. Button colours and centre gravity are applied only
        // after show, because AlertDialog creates its buttons when it is shown.
        if (confirmDialog != null && !activity.isDestroyed() && !confirmDialog.isShowing()) {
          confirmDialog.show();
          Button btnPositive = confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE);
          btnPositive.setTextColor(Color.BLACK);
          Button btnNegative = confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
          btnNegative.setTextColor(Color.BLACK);
          Window window = confirmDialog.getWindow();
          WindowManager.LayoutParams layoutParams = window.getAttributes();
          layoutParams.gravity = Gravity.CENTER;
          window.setAttributes(layoutParams);
        }
      }

    } catch (Exception ex) {
      // Exceptions from building or showing, including a null button or window, are printed and
      // not rethrown to the UI-thread caller.
      ex.printStackTrace();
    }
  }

  public final void showMessage(String message, Activity activity) {
    showMessageWithAction(message, activity, null);
  }

  public final void showMessageWithAction(
      final String message,
      final Activity activity,
      final Runnable action
  ) {

    // activity must be non-null. A destroyed activity gets no dialog, and the action is not run.
    if (activity.isDestroyed()) {
      return;
    }

    try {
      new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setCancelable(
          false)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (action != null) {
                action.run();
              }
            }
          })
          .show();

    } catch (Throwable e) {
      // If the dialog cannot be built or shown, the action runs at once, so a caller waiting on
      // it, such as the no-network report, is still notified.
      if (action != null) {
        action.run();
      }
    }
  }

  public final void showPreOrderError(
      Activity activity,
      int errorCode,
      String errorMsg
  ) {

    String showMsg = errorMsg;
    // Codes up to 10000, including 0 and negatives such as -100, show the generic check-network
    // text. Only larger codes show the server's own message; for example, 10001 displays errorMsg.
    if (errorCode <= 10000) {
      showMsg = activity.getResources()
          .getString(R.string.paysdk_pay_check_network);
    }
    showMessage(showMsg, activity);
  }

  public void createPreOrder(
      final Activity activity,
      final Dialog dialog,
      final int retryCount,
      final boolean disableNotify,
      double amount,
      final String currency,
      final ChannelPayEntity channelPayEntity,
      final PayResultListener payResultListener
  ) {

    String sdkVersion = SdkVersion.VERSION_NAME;
    // Taken before the network check and passed through to dispatchPayUrl.
    final long startTime = System.currentTimeMillis();

    //预先判断网络状态
    if (!PayUtils.isNetworkAvailable(activity)) {
      // With no network, the entity is built from the channel and the progress dialog is closed
      // before deciding how to report.
      final OrderEntity orderEntity = buildOrderEntity(channelPayEntity);
      if (dialog != null) {
        dialog.dismiss();
      }

      // The message is shown whenever debug is on or disableNotify is false. Error 129 goes to the
      // listener only when disableNotify is true: after OK is pressed if the message is shown,
      // otherwise straight away.
      if (Constants.debugEnabled || !disableNotify) {
        showMessageWithAction(activity.getResources()
            .getString(R.string.paysdk_pay_check_network), activity, new Runnable() {
          @Override
          public void run() {
            if (disableNotify) {
              payResultListener.onPayError(129, "no net", orderEntity);
            }
          }
        });
      } else {
        if (disableNotify) {
          payResultListener.onPayError(129, "no net", orderEntity);
        }
      }
      return;
    }

    // Shared by both request kinds, so subscription and online replies go through the same success
    // and error handling.
    ResultCallback resultCallback = new ResultCallback<String>() {

      @Override
      public void onSuccess(String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          // A reply missing webUrl or txnNum throws here and takes the catch path without reaching
          // onPaySuccess.
          String webUrl = jsonObject.getString("webUrl");
          String txnNum = jsonObject.getString("txnNum");
          PayLogger.info("CheckoutSdk", "belvavan preOrder result:" + jsonObject);
          OrderEntity orderEntity = PaySdkManager.buildOrderEntity(
              channelPayEntity.startPayEntity,
              channelPayEntity.statisticsEntity,
              0,
              channelPayEntity.payMethod
          );
          orderEntity.txnId = txnNum;

          // The listener is told of success as soon as the order exists, before any pay page is
          // opened or any payment result is known.
          payResultListener.onPaySuccess(orderEntity);

          PayLogger.info("CheckoutSdk", "Order open url:" + webUrl);

          //在线支付前先判断虚拟货币
          if (channelPayEntity.startPayEntity.type != 1
              && channelPayEntity.startPayEntity.isVirtualCurrency) {

            // Compared by value, so equal strings held in different objects dispatch the pay URL.
            if (TextUtils.equals(channelPayEntity.startPayEntity.currency, PaySdkManager.getInstance().countryCurrency.currency)) {
              // Virtual-currency orders in the manager's current currency take the normal URL
              // route. Other currencies open the pay app with the transaction number and schedule
              // the confirm dialog. If the manager has no countryCurrency, the lookup above throws
              // and the catch below handles it.
              dispatchPayUrl(
                  webUrl,
                  txnNum,
                  orderEntity,
                  payResultListener,
                  channelPayEntity,
                  activity,
                  retryCount,
                  currency,
                  disableNotify,
                  startTime
              );
            } else {

              PayLauncher.openPayApp(activity, txnNum);

              scheduleConfirmDialog(activity, channelPayEntity.startPayEntity, channelPayEntity.statisticsEntity);
            }
          } else {
            dispatchPayUrl(
                webUrl,
                txnNum,
                orderEntity,
                payResultListener,
                channelPayEntity,
                activity,
                retryCount,
                currency,
                disableNotify,
                startTime
            );
          }
        } catch (Exception ex) {
          // Any failure in the success path, including exceptions from listener or launch calls,
          // ends here. With disableNotify, the listener gets -101 and the exception message;
          // otherwise the dialog is only dismissed.
          final OrderEntity orderEntity = PaySdkManager.buildOrderEntity(
              channelPayEntity.startPayEntity,
              channelPayEntity.statisticsEntity,
              0,
              channelPayEntity.payMethod
          );
          PayLogger.error("a", "preOrder error:" + Log.getStackTraceString(ex));
          if (disableNotify) {
            payResultListener.onPayError(-101, ex.getMessage(), orderEntity);
          } else {
            if (dialog != null) {
              dialog.dismiss();
            }
          }
        }
      }

      @Override
      public void onError(int errorCode, final String msg) {
        final OrderEntity orderEntity = buildOrderEntity(channelPayEntity);
        // A 0 code becomes -100 before it is logged, shown and reported, so this path never passes
        // 0 on.
        if (errorCode == 0) {
          errorCode = -100;
        }
        PayLogger.info("CheckoutSdk", "belvavan preOrder onFail:" + errorCode + " errorMsg:" + msg);

        // The error text is shown whatever disableNotify is. With disableNotify the listener is
        // also told; otherwise only the progress dialog is closed.
        showPreOrderError(activity, errorCode, msg);

        if (disableNotify) {
          payResultListener.onPayError(errorCode, msg, orderEntity);

        } else {

          if (dialog != null) {
            dialog.dismiss();
          }
        }
      }
    };

    // type 1 selects the subscription request, and any other type goes to the online order
    // endpoint.
    if (channelPayEntity.startPayEntity.type == 1) {

      requestSubscribeOrder(amount, channelPayEntity, resultCallback);
    } else {

      requestOnlineOrder(amount, channelPayEntity, sdkVersion, retryCount, resultCallback);
    }
  }
}
