/*
 * Watches connectivity and, through the receiver or callback it registers, triggers a token fetch
 * when a network appears. create picks the mechanism by API level and wraps it in SafeTrigger, so
 * callers only deal with register and unregister. Both variants register against the context from
 * PfCommon. register should come before unregister, because the platform calls used here throw for
 * a listener that is not registered, and SafeTrigger then only logs that failure.
 */
package com.renvivel.perfectlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;

abstract class NetworkTrigger {
    // API 24+ listens on the default network callback, older devices on the connectivity broadcast.
    static NetworkTrigger create() {
        return new SafeTrigger(Build.VERSION.SDK_INT < 24 ? new BroadcastReceiverTrigger() : new NetworkCallbackTrigger());
    }

    /**
     * The private constructor limits subclasses to the nested variants in this class.
     */
    private NetworkTrigger() {
    }

    abstract void register();

    abstract void unregister();

    // Logs registration failures instead of propagating them.
    private static final class SafeTrigger extends NetworkTrigger {
        private final NetworkTrigger delegate;

        private SafeTrigger(NetworkTrigger delegate) {
            this.delegate = delegate;
        }

        @Override
        public void register() {
            try {
                delegate.register();
                Logger.debug("SafeTrigger", "register success");
            } catch (Throwable e) {
                Logger.error("SafeTrigger", "register failed", e);
            }
        }

        @Override
        public void unregister() {
            // A failure here, such as unregistering a listener that was never registered, is only
            // logged, so callers cannot tell that unregistration failed.
            try {
                delegate.unregister();
                Logger.debug("SafeTrigger", "unregister success");
            } catch (Throwable e) {
                Logger.error("SafeTrigger", "unregister failed", e);
            }
        }
    }

    static final class BroadcastReceiverTrigger extends NetworkTrigger {
        private final IntentFilter filter;

        private final BroadcastReceiver receiver;

        BroadcastReceiverTrigger() {
            Logger.debug("BroadcastReceiverTrigger", "BroadcastReceiverTrigger");
            // The filter matches only CONNECTIVITY_ACTION, so ConnectivityReceiver sees
            // connectivity-change broadcasts and nothing else.
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The same receiver instance is kept for unregister, which finds the registration by
            // that instance.
            receiver = new ConnectivityReceiver(this);
        }

        @Override
        public void register() {
            // Registered on the PfCommon context, so unregister must use that same context to
            // find it.
            PfCommon.getContext().registerReceiver(receiver, filter);
        }

        @Override
        public void unregister() {
            PfCommon.getContext().unregisterReceiver(receiver);
        }
    }

    static final class NetworkCallbackTrigger extends NetworkTrigger {
        /**
         * One callback instance is created per trigger and reused, because
         * unregisterNetworkCallback must receive the exact object that was registered.
         */
        private final ConnectivityManager.NetworkCallback callback;

        private NetworkCallbackTrigger() {
            Logger.debug("NetworkCallbackTrigger", "NetworkCallbackTrigger");
            callback = new NetworkStateCallback(this);
        }

        @Override
        public void register() {
            // Any exception from getting the ConnectivityManager or from registering escapes to
            // SafeTrigger, which logs it.
            ObjectUtils.requireNonNull((ConnectivityManager) PfCommon.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .registerDefaultNetworkCallback(callback);
        }

        @Override
        public void unregister() {
            ObjectUtils.requireNonNull((ConnectivityManager) PfCommon.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(callback);
        }
    }
}
