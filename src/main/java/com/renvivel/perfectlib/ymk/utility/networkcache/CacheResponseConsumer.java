package com.renvivel.perfectlib.ymk.utility.networkcache;

import androidx.annotation.NonNull;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse;
import io.reactivex.functions.Consumer;

/**
 * One stateless, shared instance; every value it receives must be a RequestTask.ResponseWrapper.
 */
final class CacheResponseConsumer implements Consumer {
    private static final CacheResponseConsumer INSTANCE = new CacheResponseConsumer();

    private CacheResponseConsumer() {
    }

    @NonNull
    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(@NonNull Object o) {
        // Any other type throws ClassCastException.
        final RequestTask.ResponseWrapper response = (RequestTask.ResponseWrapper) o;
        // 304 Not Modified: the cached copy is still current.
        if (response.getResponseCode() == 304) {
            return;
        }
        new CacheHandlers.LookListHandler().convert((LookResponse) response.getResult());
    }
}
