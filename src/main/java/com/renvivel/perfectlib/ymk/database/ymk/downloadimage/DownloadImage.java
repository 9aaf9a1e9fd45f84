/*
 * Holds one row of the DownloadImage table (url, local path, reference id, type and size) as an
 * immutable value that can only be created through its Builder. The Dao turns rows into instances
 * through the Builder and turns instances back into ContentValues. Nothing is checked here, so any
 * field may be null.
 */
package com.renvivel.perfectlib.ymk.database.ymk.downloadimage;

import android.content.ContentValues;

public class DownloadImage {
    private final String url;
    private final String path;
    private final String referenceId;
    private final DownloadImageDao.DownloadImageType type;
    private final long size;

    private DownloadImage(Builder builder) {
        this.url = builder.url;
        this.path = builder.path;
        this.referenceId = builder.referenceId;
        this.type = builder.type;
        this.size = builder.size;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public DownloadImageDao.DownloadImageType getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    /**
     * Delegates to the Dao singleton so that the column names live in one place. The type must be
     * set, because the Dao reads its value string.
     */
    public ContentValues toContentValues() {
        return DownloadImageDao.INSTANCE.toContentValues(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable staging object. Fields left unset stay null, or 0 for size, and build() copies them
     * as they are.
     */
    public static final class Builder {
        private String url;
        private String path;
        private String referenceId;
        private DownloadImageDao.DownloadImageType type;
        private long size;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public Builder setType(DownloadImageDao.DownloadImageType type) {
            this.type = type;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public DownloadImage build() {
            return new DownloadImage(this);
        }

    }
}
