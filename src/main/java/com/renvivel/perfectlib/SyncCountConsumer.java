/*
 * RxJava consumer that binds an AtomicInteger counter and a sync callback; each emitted value is
 * cast to List and passed with both to SkuHandler.access$9100. The counter is held by reference,
 * so consumers created with the same counter share one count.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class SyncCountConsumer implements io.reactivex.functions.Consumer {
    
    public static io.reactivex.functions.Consumer create(AtomicInteger counter, SkuHandler.SyncServerCallback callback) {
        return new SyncCountConsumer(counter, callback);
    }
    
    private final AtomicInteger counter;
    private final SkuHandler.SyncServerCallback callback;
    
    private SyncCountConsumer(AtomicInteger counter, SkuHandler.SyncServerCallback callback) {
        this.counter = counter;
        this.callback = callback;
    }
    
    @Override
    public void accept(Object t) {
        SkuHandler.access$9100(counter, callback, (List)t);
    }
}
