/*
 * Relays connectivity broadcasts to one listener held in a static field. registerListener stores
 * the listener and registers a new receiver for ConnectivityManager.CONNECTIVITY_ACTION. Each
 * broadcast's EXTRA_NO_CONNECTIVITY flag is inverted and passed to whatever listener is stored at
 * that moment, so replacing the listener redirects later events.
 */
package com.belvavan.react.management.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkChangeListenHelper {
    public static NetworkStateListener stateListener;
    public static NetworkChangeBroadcastReceiver changeReceiver;

    public static NetworkStateListener getListener() {
        return stateListener;
    }

    /**
     * Each call replaces the stored listener and registers a fresh receiver, with changeReceiver
     * holding only the newest one.
     */
    public static void registerListener(NetworkStateListener stateListener, Context context) {

        NetworkChangeListenHelper.stateListener = stateListener;

        // register for network connection changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        changeReceiver = new NetworkChangeBroadcastReceiver();
        // register receiver
        context.registerReceiver(changeReceiver, intentFilter);
    }

    public interface NetworkStateListener {
        public void onNetworkChanged(boolean status);
    }

    public static class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra counts as connected, because the default false is
            // inverted to true.
            boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            NetworkStateListener networkStateListener = getListener();
            if (networkStateListener != null) {
                networkStateListener.onNetworkChanged(isConnected);
            }
        }
    }

}
