package com.renvivel.perfectlib;

import java.util.List;

/**
 * DetectFaceCallback that discards both the detected face list and any failure.
 */
final class NoOpDetectFaceCallback implements PhotoMakeup.DetectFaceCallback
{
    @Override
    public void onFailure(final Throwable t)
    {
    }

    @Override
    public void onSuccess(final List<FaceData> list)
    {
    }
}
