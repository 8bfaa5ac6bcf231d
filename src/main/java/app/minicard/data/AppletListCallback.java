/*
 * Reports an applet list query as a loaded model or a failure code and message.
 */
package app.minicard.data;

import com.cloud.tmc.minicard.model.QueryAppletListModel;

public interface AppletListCallback {
    void onAppletListFailed(int code, String message);

    void onAppletListLoaded(QueryAppletListModel model);
}
