/*
 * Checks that a thread factory built without any name setting still makes threads, and that each
 * one has a name.
 */
package com.renvivel.common.concurrent;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ThreadFactoryBuilderTest {

    @Test
    public void factoryWithoutNameCreatesThreads() {
        Thread thread = new ThreadFactoryBuilder().build().newThread(() -> { });
        assertNotNull(thread.getName());
    }
}
