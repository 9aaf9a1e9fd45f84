/*
 * An immutable tag-group record with a type, id, name and free-tag flag, built only through its
 * Builder. Type and name are checked for null both in their setters and again in build(), so
 * leaving either unset makes build() throw. The id defaults to 0 and the flag to false.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import com.renvivel.common.java7.ObjectUtils;

public final class GenericTagGroup {
    private final String type;
    private final long id;
    private final String name;
    private final boolean freeTag;

    /**
     * Checks again at build time, because setters that were never called leave the fields null.
     */
    private GenericTagGroup(Builder builder) {
        this.type = ObjectUtils.requireNonNull(builder.type);
        this.id = builder.id;
        this.name = ObjectUtils.requireNonNull(builder.name);
        this.freeTag = builder.freeTag;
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

    public boolean isFreeTag() {
        return freeTag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;
        private long id;
        private String name;
        private boolean freeTag;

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

        public Builder setFreeTag(boolean isFreeTag) {
            this.freeTag = isFreeTag;
            return this;
        }

        public GenericTagGroup build() {
            return new GenericTagGroup(this);
        }
    }
}
