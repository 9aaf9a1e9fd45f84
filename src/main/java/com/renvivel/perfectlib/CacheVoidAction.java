/*
 * Runs the static ContentPreloader.acceptVoid() as an RxJava Action; the shared instance holds no
 * state.
 */
package com.renvivel.perfectlib;

final class CacheVoidAction implements io.reactivex.functions.Action {
    private static final CacheVoidAction instance = new CacheVoidAction();

    private CacheVoidAction() {}

    public static io.reactivex.functions.Action instance() { return instance; }

    @Override
    public void run() {
        ContentPreloader.acceptVoid();
    }
}
