/*
 * Forwards each apply event to a download-and-apply callback unchanged, so code that only takes an
 * apply callback can report to it.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class ApplyCallbackAdapter implements PhotoMakeup.ApplyCallback {


    final PhotoMakeup.DownloadAndApplyCallback callback;

    ApplyCallbackAdapter(PhotoMakeup.DownloadAndApplyCallback callback) {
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
        // Apply progress goes to applyProgress, so it stays separate from download progress.
        callback.applyProgress(progress);
    }
}
