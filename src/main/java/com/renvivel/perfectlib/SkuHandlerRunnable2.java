/*
 * Stateless shared Runnable whose each run calls SkuHandler.access$23000() with no arguments;
 * getInstance returns the one instance.
 */
package com.renvivel.perfectlib;

final class SkuHandlerRunnable2 implements Runnable {
    private static final SkuHandlerRunnable2 instance = new SkuHandlerRunnable2();

    private SkuHandlerRunnable2() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        SkuHandler.access$23000();
    }
}
