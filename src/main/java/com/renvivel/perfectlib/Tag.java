/*
 * Immutable tag value holding an ID, a name and a thumbnail, created only through the
 * package-private TagBuilder. The builder collects raw fields plus an image source, and build()
 * hands the builder itself to the private constructor. The constructor requires every field to be
 * set and resolves the thumbnail once from the image source and the raw thumbnail string.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;

/**
 * Represent a tag.
 */
@Keep
@KeepPublicClassMembers
public final class Tag {

    private final String tagId;
    private final String name;
    private final String thumbnail;

    /**
     * Each builder field is required non-null here, so calling build() before all four setters
     * fails. The stored thumbnail is not the raw builder value but the result of
     * DownloadImageHelper.getImageUrlOrPath for the given image source.
     */
    private Tag(@NonNull TagBuilder builder) {
        this.tagId = ObjectUtils.requireNonNull(builder.tagId);
        this.name = ObjectUtils.requireNonNull(builder.name);
        this.thumbnail = DownloadImageHelper.getImageUrlOrPath(ObjectUtils.requireNonNull(builder.imageSource),
                ObjectUtils.requireNonNull(builder.thumbnail));
    }

    /**
     * @return The unique identifier of tag.
     */
    @NonNull
    public String getTagId() {
        return tagId;
    }

    /**
     * @return The name.
     */
    @NonNull
    public String getName() {
        return name;
    }

    /**
     * @return The thumbnail image URL or path.
     */
    @NonNull
    public String getThumbnail() {
        return thumbnail;
    }

    static TagBuilder newBuilder() {
        return new TagBuilder();
    }

    static final class TagBuilder {
        private String tagId;
        private String name;
        /**
         * Raw thumbnail string; only its resolved form reaches Tag.
         */
        private String thumbnail;
        private Configuration.ImageSource imageSource;

        TagBuilder() {
        }

        TagBuilder setTagId(@NonNull String tagId) {
            this.tagId = ObjectUtils.requireNonNull(tagId);
            return this;
        }

        TagBuilder setName(@NonNull String name) {
            this.name = ObjectUtils.requireNonNull(name);
            return this;
        }

        TagBuilder setThumbnail(@NonNull String thumbnail) {
            this.thumbnail = ObjectUtils.requireNonNull(thumbnail);
            return this;
        }

        TagBuilder setImageSource(@NonNull Configuration.ImageSource imageSource) {
            this.imageSource = ObjectUtils.requireNonNull(imageSource);
            return this;
        }

        Tag build() {
            return new Tag(this);
        }

    }

}
