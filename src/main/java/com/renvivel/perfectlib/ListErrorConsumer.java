/*
 * RxJava Consumer for errors: it passes each Throwable it receives, together with a stored List
 * and MakeupCam.Callback, to the static MakeupCamInternal.notifyListError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListErrorConsumer implements Consumer {
    private final List list;
    /**
     * Supplied at creation and handed on unchanged with every error.
     */
    private final MakeupCam.Callback callback;

    private ListErrorConsumer(List list, MakeupCam.Callback callback) {
        this.list = list;
        this.callback = callback;
    }

    public static Consumer create(List list, MakeupCam.Callback callback) {
        return new ListErrorConsumer(list, callback);
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.notifyListError(this.list, this.callback, (Throwable) obj);
    }
}
