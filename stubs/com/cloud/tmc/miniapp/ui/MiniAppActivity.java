// Stand-in for the mini-app SDK's MiniAppActivity (com.cloud.tmc.miniapp.ui): the screen a
// mini-app runs in. The mini-app runtime is not rebuilt: the screen shows the app id it was
// started with (extras "appId", "url", "scene_id") and records the app as used last.
package com.cloud.tmc.miniapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.integration.utils.LatestUseUtils;
import com.cloud.tmc.miniapp.prepare.controller.PrepareController;

public class MiniAppActivity extends Activity {

    /** The prepare flow of the app this screen runs; null until one is bound. */
    public PrepareController prepareController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra("appId");
        TextView title = new TextView(this);
        title.setText(appId);
        setContentView(title);
        if (appId != null) {
            AppModel app = new AppModel();
            app.setAppId(appId);
            LatestUseUtils.recordUse(app);
        }
    }
}
