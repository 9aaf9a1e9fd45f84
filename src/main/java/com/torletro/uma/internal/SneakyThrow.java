/*
 * Throws any throwable, checked ones included, without declaring it, by casting to an erased type
 * parameter.
 */
package com.torletro.uma.internal;

public final class SneakyThrow {
    public static RuntimeException asRuntime(Throwable e) {
        throwUnchecked(e);
        return null;  // will never be executed
    }

    public static void throwUnchecked(Throwable e) {
        SneakyThrow.<RuntimeException>doThrow(e);
    }

    private static <T extends Throwable> void doThrow(Throwable e) throws T
    {
        throw (T)e;
    }
}
