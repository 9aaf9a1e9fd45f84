/*
 * Error callback for ExpiredCheckConsumer's background refresh that does nothing, so a failed
 * refresh is dropped instead of reaching RxJava's global error handler.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

class NoOpErrorConsumer implements Consumer<Throwable> {
    final ExpiredCheckConsumer parent;

    NoOpErrorConsumer(ExpiredCheckConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Throwable t) {
    }
}
