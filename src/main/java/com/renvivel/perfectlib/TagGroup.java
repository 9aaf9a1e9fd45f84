/*
 * Immutable tag group holding an ID, a name and a free flag, created through the package-private
 * TagGroupBuilder, whose build() passes itself to the private constructor.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;

/**
 * Represent a group of tags.
 */
@Keep
@KeepPublicClassMembers
public final class TagGroup {

    private final String tagGroupId;
    private final String name;
    private final boolean freeTag;

    /**
     * ID and name are required non-null, so both setters must be called before build(); freeTag is
     * copied as is.
     */
    private TagGroup(@NonNull TagGroupBuilder builder) {
        this.tagGroupId = ObjectUtils.requireNonNull(builder.tagGroupId);
        this.name = ObjectUtils.requireNonNull(builder.name);
        this.freeTag = builder.freeTag;
    }

    /**
     * @return The unique identifier of tag group.
     */
    @NonNull
    public String getTagGroupId() {
        return tagGroupId;
    }

    /**
     * @return The name.
     */
    @NonNull
    public String getName() {
        return name;
    }

    /**
     * @return <code>True</code> if this is a free tag.
     */
    public boolean isFreeTag() {
        return freeTag;
    }

    static TagGroupBuilder newBuilder() {
        return new TagGroupBuilder();
    }

    /**
     * Mutable collector for TagGroup fields; each setter returns this for chaining, and each
     * build() call creates a new TagGroup from the builder's current fields.
     */
    static final class TagGroupBuilder {
        private String tagGroupId;
        private String name;
        /**
         * Left at the Java default of false unless setFreeTag is called, so a group built without
         * it is not free.
         */
        private boolean freeTag;

        TagGroupBuilder() {
        }

        TagGroupBuilder setTagGroupId(@NonNull String tagGroupId) {
            this.tagGroupId = ObjectUtils.requireNonNull(tagGroupId);
            return this;
        }

        TagGroupBuilder setName(@NonNull String name) {
            this.name = ObjectUtils.requireNonNull(name);
            return this;
        }

        TagGroupBuilder setFreeTag(boolean freeTag) {
            this.freeTag = freeTag;
            return this;
        }

        TagGroup build() {
            return new TagGroup(this);
        }

    }
}
