package com.renvivel.perfectlib;

/**
 * Runnable that calls insertToDatabase on the owner given at creation each time it runs.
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
        owner.insertToDatabase();
    }
}
