package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Forwards a Throwable together with the collector and ApplyCallback captured at creation, so the
 * engine's error path also receives that collector.
 */
final class CollectorErrorConsumer implements Consumer {
    private final com.renvivel.thirdparty.com.google.common.collect.ao collector;
    private final PhotoMakeup.ApplyCallback callback;

    private CollectorErrorConsumer(com.renvivel.thirdparty.com.google.common.collect.ao collector, PhotoMakeup.ApplyCallback applyCallback) {
        this.collector = collector;
        this.callback = applyCallback;
    }

    public static Consumer create(com.renvivel.thirdparty.com.google.common.collect.ao collector, PhotoMakeup.ApplyCallback applyCallback) {
        return new CollectorErrorConsumer(collector, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupEngine.access$12000(this.collector, this.callback, (Throwable) obj);
    }
}
