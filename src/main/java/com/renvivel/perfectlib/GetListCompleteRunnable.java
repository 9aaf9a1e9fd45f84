/*
 * Runnable that reports the end of a look-list load. When run, it calls
 * LookHandler.onGetLooksComplete with the callback given at creation, and it holds no other state.
 */
package com.renvivel.perfectlib;

final class GetListCompleteRunnable implements Runnable {
    private final LookHandler.GetListCallback callback;

    private GetListCompleteRunnable( LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static Runnable create( LookHandler.GetListCallback callback) {
        return new GetListCompleteRunnable( callback);
    }

    @Override
    public void run() {
        LookHandler.onGetLooksComplete( callback);
    }
}
