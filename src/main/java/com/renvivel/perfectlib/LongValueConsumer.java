/*
 * Passes each emitted Long to the static ContentPreloader.internalDownload; the shared instance
 * keeps no state between calls.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LongValueConsumer implements Consumer {
    private static final LongValueConsumer instance = new LongValueConsumer();

    private LongValueConsumer() {}

    public static Consumer instance() { return instance; }

    @Override
    public void accept(Object number) {
        ContentPreloader.internalDownload((Long)number);
    }
}
