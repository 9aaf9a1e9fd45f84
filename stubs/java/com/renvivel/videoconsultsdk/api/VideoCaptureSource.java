// Stand-in for VideoCaptureSource of the video consultation SDK com.renvivel.videoconsultsdk (not
// part of the project): the capture side of a makeup video source, the calls the SDK's makeup
// source implements. A plain stand-in.
package com.renvivel.videoconsultsdk.api;

public interface VideoCaptureSource<S> {

    void resetFormat(int width, int height, int format);

    void resumeCapturer();

    void stopCapture();

    void notifyTextureFrameConsumed(int usedTextureId);

    void setStreamingSink(S sink);

    void dispose();

    int getFrameType();
}
