/*
 * Relays apply results, failures and progress to a download-and-apply callback in the same way as
 * ApplyCallbackAdapter, while also holding the engine it was created for.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

class ApplyCallbackWrapper implements PhotoMakeup.ApplyCallback {

    final PhotoMakeupEngine owner;
    final PhotoMakeup.DownloadAndApplyCallback callback;

    ApplyCallbackWrapper(PhotoMakeupEngine owner, PhotoMakeup.DownloadAndApplyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable error) {
        callback.onFailure(error);
    }

    @Override
    public void progress(double progress) {
        // Progress is passed through as given, with no rescaling.
        callback.applyProgress(progress);
    }
}
