/*
 * Turns an RxJava error into a call to MakeupCamInternal.onDownloadAndApplyError, with the id and
 * DownloadAndApplyCallback bound at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class DownloadFailureConsumer implements Consumer<Throwable>
{
    private final String id;
    private final MakeupCam.DownloadAndApplyCallback callback;

    private DownloadFailureConsumer(final String id, final MakeupCam.DownloadAndApplyCallback callback)
    {
        this.id = id;
        this.callback = callback;
    }

    public static Consumer create(final String id, final MakeupCam.DownloadAndApplyCallback callback)
    {
        return new DownloadFailureConsumer(id, callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        // This is the error counterpart of DownloadResultConsumer3: both hold the same id and
        // callback type, and this one handles the Throwable where that one handles the
        // CameraEvent.
        MakeupCamInternal.onDownloadAndApplyError(this.id, this.callback, throwable);
    }
}
