/*
 * Binds the launcher service and calls startApp on it through the MiniLauncherChannel proxy, as a
 * client process would. The started intent must target the multi-process host activity and carry
 * the scene_id extra. Setting up that activity from the intent must then put app 1001 at the head
 * of the recently used list.
 */
package com.cloud.tmc.miniapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cloud.tmc.integration.utils.LatestUseUtils;
import com.cloud.tmc.miniapp.ipc.MiniLauncherService;
import com.cloud.tmc.miniapp.ui.multiprogress.MiniAppMiniProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miniapp.ipc.MiniLauncherChannel;

/** F15: a host process asks over the launcher binder for a mini-app, which opens in the multi-process host. */
@RunWith(RobolectricTestRunner.class)
public class MiniProcessLauncherTest {

    @Test
    public void binderStartsTheMiniAppInTheProcessHost() throws Exception {
        // onBind is called directly on the created service, and the binder it returns is wrapped
        // in the proxy in-process.
        IBinder binder = Robolectric.buildService(MiniLauncherService.class).create().get().onBind(new Intent());
        Bundle extra = new Bundle();
        extra.putString("scene_id", "1011");
        // startApp must return true, and the next checks expect the Bundle's scene_id to reach the
        // launched intent.
        assertTrue(new MiniLauncherChannel.Stub.Proxy(binder).startApp("1001", extra));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiniAppMiniProcessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1011", started.getStringExtra("scene_id"));
        // The recently used entry is checked only after the activity has been set up from the
        // started intent.
        Robolectric.buildActivity(MiniAppMiniProcessActivity.class, started).setup();
        assertEquals("1001", LatestUseUtils.getLatestUseList().get(0).getAppId());
    }
}
