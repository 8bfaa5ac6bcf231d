/*
 * Callback that receives an update progress dialog builder to configure.
 */
package app.progress;

import com.cloud.tmc.miniapp.dialog.FwUpdateProgressDialog;

public interface UpdateProgressListener {
    void configure(FwUpdateProgressDialog.Builder dialogBuilder);
}
