/*
 * Receiver for one string-keyed map result, long progress values and text messages.
 */
package bluetooth.callback;

import java.util.Map;

public interface MapCallback {
    public void onResult(Map<String, String> map);

    public void onProgress(long value);

    public void onMessage(String message);
}
