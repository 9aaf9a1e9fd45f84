/*
 * Reacts to the connectivity broadcast by asking the network client to fetch a token whenever the
 * broadcast does not report a loss of connectivity; disconnections are only logged.
 */
package com.renvivel.perfectlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkTrigger.BroadcastReceiverTrigger owner;

    ConnectivityReceiver(NetworkTrigger.BroadcastReceiverTrigger networkTrigger) {
        owner = networkTrigger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The extra defaults to false, so a broadcast that lacks it is treated as connected and
        // still triggers a token fetch.
        boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Logger.debug("BroadcastReceiverTrigger", "isConnected=" + isConnected);
        if (isConnected) {
            NetworkTaskManagerHolder.getNetworkClient().fetchToken();
        }
    }
}
