/*
 * Reports whether the FFmpeg binary loaded, with a reason on failure.
 */
package com.teltator.photoselector.videocompress;

public interface InitListener {
    void onLoadSuccess();
    void onLoadFail(String why);
}
