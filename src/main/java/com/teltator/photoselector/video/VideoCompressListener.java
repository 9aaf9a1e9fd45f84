/*
 * Reports compression results: output path, failure message, or progress text.
 */
package com.teltator.photoselector.video;

public interface VideoCompressListener {

    void onSuccess(String outPath);

    void onFailure(String message);

    void onProgress(String message);
}
