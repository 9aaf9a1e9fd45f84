/*
 * Handles one domain's failed init request inside SDKInitHandler.initParallelly, where one
 * instance is created per domain but all share the same counter, error list and emitter. Each
 * error is logged and collected. The shared Single fails with a CompositeException of all
 * collected errors only when the count reaches the number of domains. A lone failure, while other
 * domains may still succeed, therefore emits nothing.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.Logger;
import io.reactivex.SingleEmitter;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class InitErrorConsumer implements Consumer {
    private final AtomicInteger errorCount;
    private final List errors;
    private final int totalCount;
    private final SingleEmitter emitter;

    private InitErrorConsumer(final AtomicInteger errorCount, final List errors, final int totalCount, final SingleEmitter emitter) {
        this.errorCount = errorCount;
        this.errors = errors;
        this.totalCount = totalCount;
        this.emitter = emitter;
    }

    public static Consumer create(final AtomicInteger errorCount, final List errors, final int totalCount, final SingleEmitter emitter) {
        return new InitErrorConsumer(errorCount, errors, totalCount, emitter);
    }

    @Override
    public void accept(final Object o) {
        final Throwable t = (Throwable) o;
        Logger.warn("SDKInitHandler", "[initParallelly] onError", t);
        // The list is appended under its own lock so that concurrent failures from different
        // domains cannot interleave.
        synchronized (errors) {
            errors.add(t);
        }
        // incrementAndGet lets exactly one caller see the final count; with three domains, only
        // the third failure sees 3 and emits the error.
        final int ec = errorCount.incrementAndGet();
        Logger.error("SDKInitHandler", "[initParallelly] onError. errorCount=" + ec + ", totalCount=" + totalCount);
        // Fail only after every domain has failed
        if (ec == totalCount) {
            Logger.error("SDKInitHandler", "[initParallelly] emit error");
            emitter.onError(new CompositeException(errors));
        }
    }
}
