/*
 * Supplies the network Single that RequestFactory.BaseRequest wraps in Single.defer, so the work
 * runs once per subscription and not when the request object is built. Each call copies the
 * factory's priority and optional activity onto the builder. It then starts the builder with the
 * network client and the factory's shared scheduler, yielding a Single of the response wrapper.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import androidx.annotation.NonNull;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import io.reactivex.Single;

import java.util.concurrent.Callable;

final class DeferredNetworkCall implements Callable {

    @NonNull
    private final RequestFactory.BaseRequest factory;
    @NonNull
    private final RequestTask.Builder request;

    private DeferredNetworkCall(@NonNull RequestFactory.BaseRequest factory, @NonNull RequestTask.Builder request) {
        this.factory = factory;
        this.request = request;
    }

    @NonNull
    public static Callable create(@NonNull RequestFactory.BaseRequest factory, @NonNull RequestTask.Builder request) {
        return new DeferredNetworkCall(factory, request);
    }

    @NonNull
    @Override
    public Single<RequestTask.ResponseWrapper<Object>> call() {
        Logger.debug("Factory", "[buildNetworkSingleWithResponseWrapper][defer] start");
        // The same builder is changed on every call, so repeated subscriptions reuse it and
        // overwrite these settings each time.
        request.setPriority(factory.priority);
        if (factory.activity != null) {
            request.setActivity(factory.activity);
        }
        final Single<RequestTask.ResponseWrapper<Object>> ret = request.startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkClient(), RequestFactory.scheduler);
        Logger.debug("Factory", "[buildNetworkSingleWithResponseWrapper][defer] end");
        return ret;
    }
}
