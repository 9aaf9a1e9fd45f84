/*
 * An immutable record that ties a tag, identified by type, subtype, tag id and a 3D flag, to a
 * guid string. The Builder's constructor is private, so builder() is the only way to make one. The
 * three strings are checked for null in the setters and again in build(), so leaving any of them
 * unset makes build() throw.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import com.renvivel.common.java7.ObjectUtils;

public final class GenericTagGuid {
    private final String type;
    private final String subType;
    private final long tagId;
    private final boolean is3d;
    private final String guid;

    /**
     * Checks again at build time, because setters that were never called leave the fields null.
     */
    private GenericTagGuid(Builder builder) {
        this.type = ObjectUtils.requireNonNull(builder.type);
        this.subType = ObjectUtils.requireNonNull(builder.subType);
        this.tagId = builder.tagId;
        this.is3d = builder.is3d;
        this.guid = ObjectUtils.requireNonNull(builder.guid);
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public long getTagId() {
        return tagId;
    }

    public boolean is3d() {
        return is3d;
    }

    public String getGuid() {
        return guid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;
        private String subType;
        private long tagId;
        private boolean is3d;
        private String guid;

        private Builder() {
        }

        public Builder setType(String type) {
            this.type = ObjectUtils.requireNonNull(type);
            return this;
        }

        public Builder setSubType(String subType) {
            this.subType = ObjectUtils.requireNonNull(subType);
            return this;
        }

        public Builder setTagId(long tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder setIs3d(boolean is3d) {
            this.is3d = is3d;
            return this;
        }

        public Builder setGuid(String guid) {
            this.guid = ObjectUtils.requireNonNull(guid);
            return this;
        }

        public GenericTagGuid build() {
            return new GenericTagGuid(this);
        }
    }
}
