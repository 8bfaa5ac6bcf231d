// Stand-in for the mini-app SDK's launcher service in the main process: a mini-app host in another
// process binds it and asks, over MiniLauncherChannel, that a mini-app be started by id; the app
// opens in the multi-process host activity with the given extras.
package com.cloud.tmc.miniapp.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cloud.tmc.miniapp.ui.multiprogress.MiniAppMiniProcessActivity;

import app.miniapp.ipc.MiniLauncherChannel;

public class MiniLauncherService extends Service {

    private final MiniLauncherChannel.Stub channel = new MiniLauncherChannel.Stub() {
        @Override
        public boolean startApp(String appId, Bundle extra) {
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            Intent intent = new Intent(MiniLauncherService.this, MiniAppMiniProcessActivity.class);
            if (extra != null) {
                intent.putExtras(extra);
            }
            intent.putExtra("appId", appId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return channel;
    }
}
