/*
 * Describes one uploaded or local media file of an event as a DBFlow BaseModel row, so it can be
 * saved and read through the generated table adapter. Serializable lets it be passed on as a
 * whole. Values move in and out only through setters and getters, with no checks. id alone is a
 * public field with no setter, so whatever fills the row writes it directly.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A photo or video of a customer event, kept in the `Resource` table. uri is the uploaded file's
 * address and originFilePath the local file; for a video, coverUrl and originThumbnailFilePath are
 * its cover. type is IMAGE or VIDEO; duration is in seconds.
 */
public class Resource extends BaseModel implements Serializable {

    public long id;

    private String coverUrl;

    private int duration;

    /**
     * width and height are stored as given, with no unit conversion.
     */
    private int width;

    private int height;

    /**
     * This is a long, unlike the int dimensions and duration, so a file larger than the int
     * maximum of 2,147,483,647 bytes keeps its size.
     */
    private long resourceSize;

    private String type;

    private String uri;

    private String originFilePath;

    private String originThumbnailFilePath;

    /**
     * eventId and customerId tie the file to its event and customer; they stay 0 until set.
     */
    private int eventId;

    private int customerId;

    public long getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getOriginFilePath() {
        return originFilePath;
    }

    public void setOriginFilePath(String originFilePath) {
        this.originFilePath = originFilePath;
    }

    public String getOriginThumbnailFilePath() {
        return originThumbnailFilePath;
    }

    public void setOriginThumbnailFilePath(String originThumbnailFilePath) {
        this.originThumbnailFilePath = originThumbnailFilePath;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
