// Stand-in for VideoConsultStreamingFilter of the video consultation SDK
// com.renvivel.videoconsultsdk (not part of the project): the extra camera filter that streams the
// made-up frames to the consultation. A plain stand-in: it keeps its format, state and sink, and
// streams nothing.
package com.renvivel.videoconsultsdk.streaming;

import com.renvivel.videoconsultsdk.api.StreamingSinkMakeupCam;
import com.torletro.clgpuimage.BaseFilter;

public class VideoConsultStreamingFilter extends BaseFilter {
    private volatile int width;
    private volatile int height;
    private volatile int format;
    private volatile boolean started;
    private volatile StreamingSinkMakeupCam sink;

    public void setFormat(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void start() {
        started = true;
    }

    public void pause() {
        started = false;
    }

    public void stop() {
        started = false;
        sink = null;
    }

    public void releaseFrame(int textureId) {
    }

    public void setSink(StreamingSinkMakeupCam sink) {
        this.sink = sink;
    }
}
