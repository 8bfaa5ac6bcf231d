/*
 * UI-thread half of the confirm-dialog timer: forwards the task's activity and entities to its
 * controller's showConfirmDialog.
 */
package currency.country;

public class ShowConfirmRunnable implements Runnable {
  public final ConfirmDialogTask task;
  public ShowConfirmRunnable(ConfirmDialogTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.outer.showConfirmDialog(
        task.activity,
        task.startPayEntity,
        task.statisticsEntity
    );
  }
}
