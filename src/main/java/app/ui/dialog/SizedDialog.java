/*
 * Dialog that sizes its window as a percentage of the activity's display, and shows either a given
 * view or a layout resource. Its size, gravity and cancel behaviour are all applied in onCreate,
 * so field changes take effect only if made before the dialog is first shown.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.transsion.pay.paysdk.manager.R;

public class SizedDialog extends Dialog
{
  public Activity activity;
  public View contentView;
  public boolean cancelable = true;
  public int layoutId;
  public int widthPercent, heightPercent;
  public int gravity = -1;

  public SizedDialog(@NonNull Activity activity, View view, int width_percent, int height_percent, int gravity)
  {
    super(activity, R.style.select_pay_theme);
    this.contentView = view;
    this.activity = activity;
    widthPercent = width_percent;
    heightPercent = height_percent;
    this.gravity = gravity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    // A negative gravity, which is the field's default, centres the window, since 17 is
    // Gravity.CENTER.
    window.setGravity(gravity < 0 ? 17 : gravity);

    // Without a view, the layout resource in layoutId is inflated, so that field must be set
    // before the dialog is shown.
    if (contentView != null)
      setContentView(contentView);
    else
      setContentView(layoutId);

    Display display = activity.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // Integer arithmetic is used. For example, a display width of 1080 at 80 percent gives 864,
    // and a width percent of 0 uses 91 percent, giving 982.
    if (widthPercent != 0)
      layoutParams.width = (display.getWidth() * widthPercent / 100);
    else
      layoutParams.width = (display.getWidth() * 91 / 100);

    // A height percent of 0 leaves the window's current height unchanged.
    if (heightPercent != 0)
      layoutParams.height = (display.getHeight() * heightPercent / 100);

    getWindow().setAttributes(layoutParams);
    // The same flag controls both the back button and dismissal by touching outside the dialog.
    setCancelable(this.cancelable);
    setCanceledOnTouchOutside(this.cancelable);
  }
}
