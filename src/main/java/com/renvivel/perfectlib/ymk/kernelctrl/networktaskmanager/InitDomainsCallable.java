/*
 * Defers the parallel domain lookup: call runs SDKInitHandler.initParallelly with the stored
 * starter and domain list and returns its Single, so nothing is requested until the enclosing
 * Single.defer is subscribed.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;

import java.util.Collection;
import java.util.concurrent.Callable;

final class InitDomainsCallable implements Callable {

    private final NetworkTaskManager.TaskStarter requestFactory;
    private final Collection domains;

    private InitDomainsCallable(final NetworkTaskManager.TaskStarter requestFactory, final Collection domains) {
        this.requestFactory = requestFactory;
        this.domains = domains;
    }

    public static Callable create(final NetworkTaskManager.TaskStarter requestFactory, final Collection domains) {
        return new InitDomainsCallable(requestFactory, domains);
    }

    @Override
    public Object call() {
        return SDKInitHandler.initParallelly(requestFactory, domains);
    }
}
