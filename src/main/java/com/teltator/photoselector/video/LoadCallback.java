/*
 * Receives the outcome of loading FFmpeg: success, or failure with a message.
 */
package com.teltator.photoselector.video;

public interface LoadCallback {

    void onSuccess();

    void onFailure(String message);

}
