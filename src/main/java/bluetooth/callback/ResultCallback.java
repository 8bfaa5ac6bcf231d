/*
 * Receiver for a list of string-keyed maps, plus long progress updates.
 */
package bluetooth.callback;

import java.util.List;
import java.util.Map;

public interface ResultCallback {
    public void onResults(List<? extends Map<String, String>> list);

    public void onProgress(long value);
}
