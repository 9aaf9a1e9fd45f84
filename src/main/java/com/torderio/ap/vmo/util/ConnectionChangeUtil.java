/*
 * Asks the connectivity service whether the active network is connected, and can send that answer
 * as a broadcast, with the result under the boolean extra net_connection_status.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Checks the network now and broadcasts the result (action receiver_net_connection_status).
     */
    public static void connectionChange(Context context) {
        Intent intent = new Intent("receiver_net_connection_status");
        intent.putExtra("net_connection_status", isConnected(context));
        context.sendBroadcast(intent);
    }
}
