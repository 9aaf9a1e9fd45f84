/*
 * Default-network callback used from API 24 on: each time a network becomes available it asks the
 * network client to fetch a token, while a lost network is only logged.
 */
package com.renvivel.perfectlib;

import android.net.ConnectivityManager;
import android.net.Network;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    final NetworkTrigger.NetworkCallbackTrigger owner;

    NetworkStateCallback(NetworkTrigger.NetworkCallbackTrigger networkTrigger) {
        owner = networkTrigger;
    }

    @Override
    public void onAvailable(Network network) {
        Logger.debug("NetworkCallbackTrigger", "onAvailable");
        NetworkTaskManagerHolder.getNetworkClient().fetchToken();
    }

    @Override
    public void onLost(Network network) {
        Logger.debug("NetworkCallbackTrigger", "onLost");
    }
}
