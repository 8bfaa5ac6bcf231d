/*
 * Receives a loaded raw ArrayList of results, and a close signal.
 */
package account.callback;

import java.util.ArrayList;

public interface ListCallback {
    void onListLoaded(ArrayList response);

    void close();
}
