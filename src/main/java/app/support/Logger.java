/*
 * Log wrappers that print nothing unless enabled is set. While useFixedTag is true, which is the
 * default, every message uses one fixed tag and the caller's tag is ignored.
 */
package app.support;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

  public static boolean enabled;
  public static boolean useFixedTag = true;

  public static void info(String tag, String content) {
    if (!enabled) {
      return;
    }
    // An empty tag matters only when useFixedTag is false; it is then replaced by the fixed tag.
    if (TextUtils.isEmpty(tag)) {
      tag = "belvavan";
    }
    Log.i(useFixedTag ? "belvavan" : tag, content);
  }

  public static void debug(String tag, String content) {
    if (!enabled) {
      return;
    }
    if (TextUtils.isEmpty(tag)) {
      tag = "belvavan";
    }
    Log.d(useFixedTag ? "belvavan" : tag, content);
  }

  public static void error(String tag, String content) {
    if (!enabled) {
      return;
    }
    if (TextUtils.isEmpty(tag)) {
      tag = "belvavan";
    }
    Log.e(useFixedTag ? "belvavan" : tag, content);
  }
}
