/*
 * Each logging call builds a new stateless observer that ends a Completable chain and passes only
 * its error on to Logger.error.
 */
package com.renvivel.common.rx;

import com.renvivel.common.utility.Logger;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class RxObservers {

    private RxObservers() {
    }

    /** For fire-and-forget work: completion is ignored, an error is logged. */
    public static CompletableObserver logging() {
        return new LoggingObserver();
    }

    private static final class LoggingObserver implements CompletableObserver {
        /**
         * The Disposable is dropped, so nothing holds a handle to cancel the subscription.
         */
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            Logger.error("RxObservers", "onError", e);
        }
    }
}
