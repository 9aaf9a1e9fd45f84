package com.renvivel.common.rx;

import com.renvivel.common.utility.Logger;

import io.reactivex.functions.Consumer;

/**
 * Logs an error nobody subscribed to receive, e.g. as RxJavaPlugins' error handler, instead of
 * letting it crash the app.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Logger.error("RxErrorHandler", "Undeliverable error", throwable);
    }
}
