/*
 * Reports success or failure, each with a code and optional message and params strings.
 */
package app.bridge.download;

import androidx.annotation.Nullable;

public interface ResultCallback {

  void onSuccess(int code, @Nullable String message, @Nullable String params);

  void onFailure(int code, @Nullable String message, @Nullable String params);

}
