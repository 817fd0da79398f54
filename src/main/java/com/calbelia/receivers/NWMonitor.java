/*
 * Reacts to connectivity broadcasts. When an active network is connected, it signs in again
 * through a new ConnectionManager. Otherwise it sends NETWORK_ERROR as a local broadcast, for
 * receivers within this app.
 */
package com.calbelia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.constants.IntentActions;
import config.AppConfig;
import network.ConnectionManager;

/** Signs in again when the network comes back; tells the call sessions when it is lost. */
public class NWMonitor extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, or no active network, the state is taken as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // EXTRA_NO_CONNECTIVITY marks the network as down even when the active network info still
        // reports that it is connected.
        boolean connected = info != null && info.isConnected()
                && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        AppConfig.logger.info("NWMonitor: connected " + connected);
        if (connected) {
            new ConnectionManager().connect();
        } else {
            // The application context's LocalBroadcastManager is the process-wide instance that
            // the app's local receivers register with.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .sendBroadcast(new Intent(IntentActions.NETWORK_ERROR));
        }
    }
}
