/*
 * Dialog that is built with the given style and shows the given layout as its content.
 */
package com.cloud.tmc.login.decoration;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

public class CustomDialog extends AppCompatDialog {
  public static final int DEFAULT_VALUE = 0;
  
  /**
   * The style goes to the superclass before setContentView inflates the layout.
   */
  public CustomDialog(@NonNull final Context context, @LayoutRes final int layoutResId, @StyleRes final int style) {
    super(context, style);
    setContentView(layoutResId);
    final SparseArray mViews = new SparseArray();
  }
}
