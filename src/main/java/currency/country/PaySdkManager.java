/*
 * Process-wide holder of pay SDK settings and state, reached through a singleton, plus static
 * helpers for building order entities, normalising contexts and issuing small request ids. Callers
 * set fields such as countryCurrency and countrySpInfo directly, then call updateAmountRange to
 * fold the per-provider limits into the currency's min and max. getApId chooses between the two AP
 * id fields.
 */
package currency.country;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import paysdk.core.callback.PayResultCallback;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.CountrySpInfo;
import com.transsion.pay.paysdk.manager.entity.OrderEntity;
import com.transsion.pay.paysdk.manager.entity.BelvavanSpInfo;
import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaySdkManager {
  /**
   * Static and shared by every caller. nextRequestId cycles it through 0 to 99, and resetRequestId
   * sets it back to 0.
   */
  public static int requestCounter = 0;
  public Context appContext;
  public boolean autoCloseEnabled = true;
  public String appTitle;
  public boolean retryEnabled = true;
  public int timeoutSeconds = 60;
  public int maxRetryCount = 3;
  public int payMode;
  public String orderNum;

  public CountrySpInfo countrySpInfo = null;
  public PayResultCallback payResultListener;
  public String apiKey;
  public String apIdFallback;
  public double cachedMinAmount = 0.00;
  public double cachedMaxAmount = 0.00;
  public boolean virtualCurrencyEnabled = false;
  public String customApId = "";
  public int payType = 1;
  public boolean debugEnabled = false;

  public CountryCurrencyData countryCurrency;
  public String merchantId;
  public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
  public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

  public boolean statisticsEnabled = true;



  /**
   * Fills an OrderEntity from whichever inputs are non-null: the order number from statistics, and
   * the cp order number and provider from the start entity. A non-empty paySp wins over the start
   * entity's provider; for example, start netPaySp X with paySp Y yields Y.
   */
  public static OrderEntity buildOrderEntity(
      StartPayEntity startPayEntity,
      StatisticsEntity statisticsEntity,
      int payMode,
      String paySp
  ) {

    OrderEntity orderEntity = new OrderEntity();
    if (statisticsEntity != null) {

      orderEntity.orderNum = statisticsEntity.orderNum;
    }
    if (startPayEntity != null) {

      orderEntity.cpOrderNum = startPayEntity.orderNum;
      orderEntity.netPaySp = startPayEntity.netPaySp;
    }
    orderEntity.payMode = payMode;

    if (!TextUtils.isEmpty(paySp)) {

      orderEntity.netPaySp = paySp;
    }
    return orderEntity;
  }

  /**
   * Returns an Application unchanged and otherwise its application context. A null context throws
   * NullPointerException at getApplicationContext.
   */
  public static Context toAppContext(Context context) {

    if (context instanceof Application) {
      return context;
    }
    return context.getApplicationContext();
  }

  /**
   * Holder idiom: the instance is created when this nested class is first loaded.
   */
  public static class SingletonHolder {
    public static final PaySdkManager instance = new PaySdkManager();
  }

  public static PaySdkManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Trace: at 99 it returns 99 and leaves the counter at 100. The next call sees 100, resets to 0
   * and returns 0, so results stay within 0 to 99.
   */
  public static int nextRequestId() {

    if (requestCounter > 99) {

      requestCounter = 0;
    }

    return requestCounter++;
  }

  public static void resetRequestId() {
    requestCounter = 0;
  }

  /**
   * Uses -1 as a not-yet-set marker. The first provider seeds both bounds and later ones widen
   * them; for example, (10,50) then (5,30) gives min 5 and max 50. With no currency, or no or an
   * empty provider list, an existing currency's range is set to 0.
   */
  public void updateAmountRange() {

    double minAmount = -1;
    double maxAmount = -1;

    if (countryCurrency == null
        || countrySpInfo == null
        || countrySpInfo.spInfos == null
        || countrySpInfo.spInfos.size() <= 0) {

      if (countryCurrency != null) {
        countryCurrency.minAmount = 0d;
        countryCurrency.maxAmount = 0d;
      }
      return;
    }

    for (BelvavanSpInfo spInfo : countrySpInfo.spInfos) {

      if (minAmount == -1) {

        minAmount = spInfo.minAmount;
      }
      if (maxAmount == -1) {

        maxAmount = spInfo.maxAmount;
      }
      if (minAmount > spInfo.minAmount) {

        minAmount = spInfo.minAmount;
      }
      if (maxAmount < spInfo.maxAmount) {

        maxAmount = spInfo.maxAmount;
      }
    }

    countryCurrency.minAmount = minAmount;
    countryCurrency.maxAmount = maxAmount;
  }

  ///获取当前使用的APID
  public String getApId() {

    // A non-empty customApId overrides apIdFallback. An empty or null one yields the fallback,
    // which may itself be null.
    if (TextUtils.isEmpty(customApId)) {

      return apIdFallback;
    }
    return customApId;
  }

  public int lastResultCode = -1;
}
