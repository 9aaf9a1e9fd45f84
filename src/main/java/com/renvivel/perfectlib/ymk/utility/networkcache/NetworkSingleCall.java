/*
 * Does the same deferred start as DeferredNetworkCall, but for the deprecated path: on each
 * subscription buildSingle applies the factory's priority and optional activity to the builder and
 * starts it without the response wrapper, so subscribers get only the parsed result.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import androidx.annotation.NonNull;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

class NetworkSingleCall implements Callable {

    @NonNull
    final RequestFactory.BaseRequest factory;
    @NonNull
    final RequestTask.Builder request;

    NetworkSingleCall(@NonNull RequestFactory.BaseRequest factory, @NonNull RequestTask.Builder request) {
        this.factory = factory;
        this.request = request;
    }

    @NonNull
    @Override
    public SingleSource call() {
        return buildSingle();
    }

    @NonNull
    public SingleSource buildSingle() {
        Logger.debug("Factory", "[buildNetworkSingle][defer] start");
        request.setPriority(factory.priority);
        // When the factory has no activity, the builder keeps whatever activity it already had;
        // this method does not clear it.
        if (factory.activity != null) {
            request.setActivity(factory.activity);
        }

        final SingleSource ret = request.start(NetworkTaskManagerHolder.getNetworkClient(), RequestFactory.scheduler);
        Logger.debug("Factory", "[buildNetworkSingle][defer] end");
        return ret;
    }
}
