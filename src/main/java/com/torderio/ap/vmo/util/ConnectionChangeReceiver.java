package com.torderio.ap.vmo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its callback whether the network is connected, on the system's connectivity broadcast and
 * on the app's own check (ConnectionChangeUtil).
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private NetWorkCallBack callBack;

    public ConnectionChangeReceiver(NetWorkCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callBack == null) {
            return;
        }
        if ("receiver_net_connection_status".equals(intent.getAction())) {
            callBack.onNetWorkChange(intent.getBooleanExtra("net_connection_status", true));
        } else {
            callBack.onNetWorkChange(ConnectionChangeUtil.isConnected(context));
        }
    }

    public interface NetWorkCallBack {
        void onNetWorkChange(boolean isConn);
    }
}
