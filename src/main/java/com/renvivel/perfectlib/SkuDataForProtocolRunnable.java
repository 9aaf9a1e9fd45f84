package com.renvivel.perfectlib;

/**
 * Runnable that passes the owner given at creation to SkuDataForProtocol.access$6200 each time it
 * runs.
 */
final class SkuDataForProtocolRunnable implements Runnable {
    private final SkuDataForProtocol owner;

    private SkuDataForProtocolRunnable(SkuDataForProtocol owner) {
        this.owner = owner;
    }

    public static Runnable create(SkuDataForProtocol owner) {
        return new SkuDataForProtocolRunnable(owner);
    }

    @Override
    public void run() {
        SkuDataForProtocol.access$6200(owner);
    }
}
