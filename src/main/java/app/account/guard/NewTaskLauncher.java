/*
 * Restarts an activity in a new task when its class asks for that and its current intent does not
 * already carry the new-task flag.
 */
package app.account.guard;

import android.app.Activity;
import android.content.Intent;

public class NewTaskLauncher
{
  public static boolean relaunchInNewTask(Activity activity)
  {
    NewTaskRequired annotation = (NewTaskRequired)activity.getClass().getAnnotation(NewTaskRequired.class);
    // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK. A relaunched activity already has this flag, so
    // it is not relaunched a second time.
    if ((annotation != null) && (annotation.newTask()) && ((0x10000000 & activity.getIntent().getFlags()) == 0))
    {
      // This changes the activity's own intent object rather than building a new one.
      Intent relaunchIntent = activity.getIntent();
      relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity( relaunchIntent);
      return true;
    }
    return false;
  }
}
