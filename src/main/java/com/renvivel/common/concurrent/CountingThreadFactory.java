/*
 * Names each new thread with a fixed prefix followed by a counter that starts at 0, giving names
 * like prefix0, prefix1 and so on.
 */
package com.renvivel.common.concurrent;

import java.util.concurrent.atomic.AtomicInteger;

class CountingThreadFactory extends NamedThreadFactory {
    final String prefix;

    private final AtomicInteger counter = new AtomicInteger();

    CountingThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    protected String nextThreadName() {
        return prefix + counter.getAndIncrement();
    }
}
