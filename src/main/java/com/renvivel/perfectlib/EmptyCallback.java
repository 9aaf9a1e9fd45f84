/*
 * MakeupCam.Callback that does nothing: both success and failure are silently ignored.
 */
package com.renvivel.perfectlib;

final class EmptyCallback implements MakeupCam.Callback {
    EmptyCallback() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
