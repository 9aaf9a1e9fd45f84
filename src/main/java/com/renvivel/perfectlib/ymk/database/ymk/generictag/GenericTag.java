/*
 * An immutable tag record with a type, id, name, image URL and tag group id, built only through
 * its Builder. The three strings are checked for null twice: once when each setter is called and
 * again when build() runs. A null is therefore rejected at the setter, and a string left unset
 * makes build() throw. The numeric ids default to 0 when they are not set.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import com.renvivel.common.java7.ObjectUtils;

public final class GenericTag {
    private final String type;
    private final long id;
    private final String name;
    private final String imgUrl;
    private final long tagGroupId;

    /**
     * Checks again here because a Builder whose string setters were never called still holds
     * nulls.
     */
    private GenericTag(Builder builder) {
        this.type = ObjectUtils.requireNonNull(builder.type);
        this.id = builder.id;
        this.name = ObjectUtils.requireNonNull(builder.name);
        this.imgUrl = ObjectUtils.requireNonNull(builder.imgUrl);
        this.tagGroupId = builder.tagGroupId;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getTagGroupId() {
        return tagGroupId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each string setter rejects null right away, so the failure shows where the bad value came
     * from.
     */
    public static final class Builder {
        private String type;
        private long id;
        private String name;
        private String imgUrl;
        private long tagGroupId;

        public Builder setType(String type) {
            this.type = ObjectUtils.requireNonNull(type);
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = ObjectUtils.requireNonNull(name);
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = ObjectUtils.requireNonNull(imgUrl);
            return this;
        }

        public Builder setTagGroupId(long tagGroupId) {
            this.tagGroupId = tagGroupId;
            return this;
        }

        public GenericTag build() {
            return new GenericTag(this);
        }
    }
}
