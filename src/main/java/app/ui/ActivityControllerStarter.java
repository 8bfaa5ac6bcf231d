/*
 * Runnable that starts the activity's prepare controller when run, doing nothing if none is set.
 * The controller field is read at run time, not at construction, so a controller assigned after
 * this object is created is still picked up.
 */
package app.ui;

import com.cloud.tmc.miniapp.prepare.controller.PrepareController;
import com.cloud.tmc.miniapp.ui.MiniAppActivity;

public final class ActivityControllerStarter implements Runnable {
    public final MiniAppActivity activity;

    public ActivityControllerStarter(MiniAppActivity miniAppActivity) {
        this.activity = miniAppActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PrepareController controller = this.activity.prepareController;
        if (controller != null) {
            controller.start();
        }
    }
}
