package com.torderio.ap.vmo.model.trending;

import java.io.Serializable;

/**
 * The video of an article: its address, its cover image, its duration in seconds and its size in
 * bytes.
 */
public class EnvelopeBean implements Serializable {

    private String videoUrl;

    private String envelopeUrl;

    private int duration;

    private int size;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getEnvelopeUrl() {
        return envelopeUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }
}
