package com.renvivel.common.rx;

import io.reactivex.functions.Consumer;

public final class RxConsumers {

    /** Logs the error and does nothing else. */
    public static final Consumer<Throwable> ERROR_CONSUMER = new ErrorHandler();

    private RxConsumers() {
    }
}
