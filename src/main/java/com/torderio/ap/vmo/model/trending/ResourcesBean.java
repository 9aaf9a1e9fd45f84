package com.torderio.ap.vmo.model.trending;

import java.io.Serializable;

/**
 * A piece of an article's body: type TEXT carries text; Picture, IMAGE and ANIMATION an image,
 * VIDEO a video and AUDIO an audio file at uri. duration is in seconds (audio may give ms).
 */
public class ResourcesBean implements Serializable {

    private String type;

    private String text;

    private String uri;

    private String coverUrl;

    private String fileName;

    private int duration;

    private int width;

    private int height;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUri() {
        return uri;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
