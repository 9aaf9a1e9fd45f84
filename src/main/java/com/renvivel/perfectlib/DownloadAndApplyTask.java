/*
 * Defers a look download by capturing a guid, a MakeupCam callback, an image source and a cancel
 * handle in a Callable. Nothing runs until call is invoked; call then forwards all four values to
 * ApplyEffectUtility.downloadLookUpdateFirst and returns its result. Whoever invokes call, such as
 * an RxJava fromCallable source on a chosen scheduler, therefore decides when and on which thread
 * the work happens.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class DownloadAndApplyTask implements Callable<Object> {

    private final String guid;
    private final MakeupCam.DownloadAndApplyCallback callback;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;

    public static Callable<Object> of(
            final String guid,
            final MakeupCam.DownloadAndApplyCallback callback,
            final Configuration.ImageSource source,
            final DownloadTaskCancelable cancelable) {
        return new DownloadAndApplyTask(guid, callback, source, cancelable);
    }

    private DownloadAndApplyTask(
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
        return ApplyEffectUtility.downloadLookUpdateFirst(guid, callback, source, cancelable);
    }

}
