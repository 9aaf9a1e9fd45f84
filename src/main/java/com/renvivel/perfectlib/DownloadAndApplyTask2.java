/*
 * Defers a look download by capturing a guid, a MakeupCam callback, an image source and a cancel
 * handle in a Callable. When call runs, it forwards them to
 * ApplyEffectUtility.downloadLookCacheFirst and returns that result. It differs from
 * DownloadAndApplyTask only in which utility method it calls. The invoker of call decides the
 * timing and the thread.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class DownloadAndApplyTask2 implements Callable<Object> {

    private final String guid;
    private final MakeupCam.DownloadAndApplyCallback callback;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;

    public static Callable<Object> of(
            final String guid,
            final MakeupCam.DownloadAndApplyCallback callback,
            final Configuration.ImageSource source,
            final DownloadTaskCancelable cancelable) {
        return new DownloadAndApplyTask2(guid, callback, source, cancelable);
    }

    private DownloadAndApplyTask2(
            final String guid,
            final MakeupCam.DownloadAndApplyCallback callback,
            final Configuration.ImageSource source,
            final DownloadTaskCancelable cancelable) {
        this.guid = guid;
        this.callback = callback;
        this.source = source;
        this.cancelable = cancelable;
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.downloadLookCacheFirst(guid, callback, source, cancelable);
    }

}
