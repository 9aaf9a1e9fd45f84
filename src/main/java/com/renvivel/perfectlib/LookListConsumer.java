/*
 * RxJava Consumer that binds a ResponseWrapper and, for each List it receives, calls the static
 * LookHandler.processLookList with that wrapper and the list.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask.ResponseWrapper;
import io.reactivex.functions.Consumer;

import java.util.List;

final class LookListConsumer implements Consumer {
    private final ResponseWrapper loader;

    private LookListConsumer(ResponseWrapper response) {
        this.loader = response;
    }

    public static Consumer create(ResponseWrapper response) {
        return new LookListConsumer(response);
    }

    @Override
    public void accept(Object obj) {
        // The wrapper is the same for every list this consumer receives.
        LookHandler.processLookList(this.loader, (List) obj);
    }
}
