package com.torderio.ap.vmo.util;

/**
 * Holds the callback through which a screen is told whether the network is connected.
 */
public class ConnectionChangeReceiver {

    public interface NetWorkCallBack {
        void onNetWorkChange(boolean isConn);
    }
}
