package com.renvivel.common.utility;

import java.util.concurrent.atomic.AtomicInteger;

/** Process-wide request numbers for log lines. */
public final class RequestIds {

    private static final AtomicInteger counter = new AtomicInteger();

    private RequestIds() {
    }

    /** 0, 1, 2, ... distinct across threads. */
    public static int next() {
        return counter.getAndIncrement();
    }
}
