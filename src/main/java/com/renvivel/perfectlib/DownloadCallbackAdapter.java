/*
 * Bridges a camera download callback to a download-and-apply callback, passing failures and
 * download progress straight through.
 */
package com.renvivel.perfectlib;

final class DownloadCallbackAdapter implements MakeupCam.DownloadAndApplyCallback {


    final PhotoMakeup.DownloadAndApplyCallback callback;

    DownloadCallbackAdapter(PhotoMakeup.DownloadAndApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The download path has no bitmap, so success is reported with a null result, and
        // receivers must accept null here.
        callback.onSuccess(null);
    }

    @Override
    public void onFailure(Throwable error) {
        callback.onFailure(error);
    }

    @Override
    public void downloadProgress(double progress) {
        callback.downloadProgress(progress);
    }
}
