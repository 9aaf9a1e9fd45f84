package com.renvivel.perfectlib;

/**
 * Calls ContentPreloader.acceptVoid when a() runs. It holds no state, so one instance is shared.
 */
final class CacheVoidAction implements com.renvivel.thirdparty.io.reactivex.functions.a {
    private static final CacheVoidAction instance = new CacheVoidAction();

    private CacheVoidAction() {}

    public static com.renvivel.thirdparty.io.reactivex.functions.a instance() { return instance; }

    @Override
    public void a() {
        ContentPreloader.acceptVoid();
    }
}
