// Stand-in for the gateway SDK's service connection
// (com.transsion.api.gateway.utils.AdIdServiceConnection): hands out the bound service's binder,
// waiting for the connection.
package com.transsion.api.gateway.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class AdIdServiceConnection implements ServiceConnection {

    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public IBinder getBinder() throws InterruptedException {
        return binders.take();
    }
}
