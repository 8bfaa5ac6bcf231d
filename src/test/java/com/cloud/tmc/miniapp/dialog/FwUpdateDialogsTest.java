/*
 * Builds a MiniAppActivity for app 1001 and shows the framework-update tips dialog of type 2. It
 * checks that the right button carries the update-now text and that clicking it reaches
 * onRightClick. It then shows the progress dialog and checks that its cancel view finishes the
 * mini-app activity.
 */
package com.cloud.tmc.miniapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cloud.tmc.miniapp.R;
import com.cloud.tmc.miniapp.ui.MiniAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.FwUpdateTipsListener;

/** F14: the framework-update prompt hands the choice on; cancelling the progress closes the mini-app. */
@RunWith(RobolectricTestRunner.class)
public class FwUpdateDialogsTest {

    @Test
    public void updateNowIsHandedOnAndCancelClosesTheMiniApp() {
        MiniAppActivity mini = Robolectric.buildActivity(MiniAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MiniAppActivity.class).putExtra("appId", "1001")).setup().get();
        FwUpdateTipsDialog.Builder tips = new FwUpdateTipsDialog.Builder(mini).setDialogType(2);
        // Records which listener method ran, so only now may appear after the right-button click.
        StringBuilder chosen = new StringBuilder();
        tips.setListener(new FwUpdateTipsListener() {
            @Override
            public void onLeftClick(View view) {
                chosen.append("later");
            }

            @Override
            public void onRightClick(View view) {
                chosen.append("now");
            }
        });
        tips.show();
        assertEquals(mini.getString(R.string.mini_dialog_fw_update_now), tips.getRightButton().getText().toString());
        tips.getRightButton().performClick();
        assertEquals("now", chosen.toString());
        FwUpdateProgressDialog.Builder progress = new FwUpdateProgressDialog.Builder(mini);
        progress.show();
        // Cancelling finishes the activity itself, not only the dialog, so isFinishing is asserted
        // on the mini-app.
        progress.getCancelView().performClick();
        assertTrue(mini.isFinishing());
    }
}
