/*
 * Routes a Throwable from an RxJava stream to MakeupCamInternal.onCameraError, together with the
 * camera callback bound at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CameraErrorConsumer implements Consumer<Throwable>
{
    private final MakeupCam.Callback callback;

    private CameraErrorConsumer(final MakeupCam.Callback callback)
    {
        this.callback = callback;
    }

    /**
     * The raw Consumer return type drops the Throwable parameter, so callers get no compile-time
     * check of what they subscribe it to.
     */
    public static Consumer create(final MakeupCam.Callback callback)
    {
        return new CameraErrorConsumer(callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.onCameraError(this.callback, throwable);
    }
}
