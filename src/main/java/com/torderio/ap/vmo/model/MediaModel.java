package com.torderio.ap.vmo.model;

/**
 * A video or audio item of an article, or a local video's details. duration is in seconds, size
 * in bytes; playing marks the audio item now playing.
 */
public class MediaModel {

    private String name;

    private String cover;

    private String uri;

    private int duration;

    private int width;

    private int height;

    private int size;

    private boolean playing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
