/*
 * Receives a video compression run's output path, failure reason or progress messages.
 */
package com.teltator.photoselector.videocompress;

public interface CompressListener {
    void onExecSuccess(String outPutPath);
    void onExecFail(String reason);
    void onExecProgress(String message);
}
