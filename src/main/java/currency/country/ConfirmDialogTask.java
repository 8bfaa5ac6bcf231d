/*
 * Timer job that carries an activity, the start-pay and statistics entities, and the owning
 * controller. When it fires, it posts to the activity's UI thread, where ShowConfirmRunnable hands
 * those values to the controller's confirm-dialog method.
 */
package currency.country;

import android.app.Activity;

import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

import java.util.TimerTask;

/**
 * Shows the confirm dialog on the UI thread once the timer fires.
 */
public class ConfirmDialogTask extends TimerTask {
  public final PaymentController outer;
  public final Activity activity;
  public final StartPayEntity startPayEntity;
  public final StatisticsEntity statisticsEntity;
  public ConfirmDialogTask(
      PaymentController outer,
      final Activity activity,
      final StartPayEntity startPayEntity,
      final StatisticsEntity statisticsEntity
  ) {
    this.outer = outer;
    this.activity = activity;
    this.startPayEntity = startPayEntity;
    this.statisticsEntity = statisticsEntity;
  }

  @Override
  public void run() {

    // A timer thread is not the UI thread, so the dialog work is posted through runOnUiThread.
    activity
        .runOnUiThread(
            new ShowConfirmRunnable(this)
        );
  }
}
