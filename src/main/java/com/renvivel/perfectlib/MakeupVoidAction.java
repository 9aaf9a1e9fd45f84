package com.renvivel.perfectlib;

/**
 * Calls ContentPreloader.downloadItem when a() runs. It has no state, so one instance is shared.
 */
final class MakeupVoidAction implements com.renvivel.thirdparty.io.reactivex.functions.a {
    private static final MakeupVoidAction instance = new MakeupVoidAction();

    private MakeupVoidAction() {}

    public static com.renvivel.thirdparty.io.reactivex.functions.a instance() { return instance; }

    @Override
    public void a() {
        ContentPreloader.downloadItem();
    }
}
