/*
 * Runs the static ContentPreloader.downloadItem() as an RxJava Action; the shared instance holds
 * no state.
 */
package com.renvivel.perfectlib;

final class MakeupVoidAction implements io.reactivex.functions.Action {
    private static final MakeupVoidAction instance = new MakeupVoidAction();

    private MakeupVoidAction() {}

    public static io.reactivex.functions.Action instance() { return instance; }

    @Override
    public void run() {
        ContentPreloader.downloadItem();
    }
}
