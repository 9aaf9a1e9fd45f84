/*
 * Passes each progress value from a FileDownload on to the owning request's notifyProgress.
 */
package com.renvivel.common.network;

class RequestProgressForwarder implements ProgressListener {
  final DownloadRequests.DownloadRequest request;

  RequestProgressForwarder(DownloadRequests.DownloadRequest request) {
    this.request = request;
  }

  @Override
  public void onProgress(double progress) {
    request.notifyProgress(progress);
  }
}
