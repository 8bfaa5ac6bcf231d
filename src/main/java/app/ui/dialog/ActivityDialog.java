/*
 * Dialog that keeps the activity it was created with, so callers can get it back through
 * getActivity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

public class ActivityDialog extends Dialog
{
  public Activity activity;

  public ActivityDialog(@NonNull Activity activity, int themResId)
  {
    super( activity, themResId);
    this.activity = activity;
  }

  public Activity getActivity()
  {
    return activity;
  }
}
