/*
 * DownloadAndApplyCallback that does nothing: success, failure with its throwable, and each
 * progress report are all dropped.
 */
package com.renvivel.perfectlib;

final class EmptyDownloadAndApplyCallback implements MakeupCam.DownloadAndApplyCallback {
    EmptyDownloadAndApplyCallback() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void downloadProgress(double progress) {
    }
}
