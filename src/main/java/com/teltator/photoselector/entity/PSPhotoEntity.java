/*
 * Serializable, cloneable record of one photo or video: its path, a name derived from that path,
 * thumbnail path, dimensions, size, duration, index, checked flag, type values and add date.
 * Equality is decided by path alone, and copy gives an independent duplicate.
 */
package com.teltator.photoselector.entity;

import com.teltator.photoselector.util.BitmapUtils;

import java.io.Serializable;

public class PSPhotoEntity implements Serializable, Cloneable {

    private String path;
    private String name;
    private String originalURL;
    private String thumbnailPath;// thumbnail of the photo
    private int width;
    private int height;
    private long size;
    private int duration; // duration of a video
    private int index;
    private boolean isChecked;

    private boolean isVMOAlbums = false;
    private int photoType;
    private int vmoResId;

    /**
     * type and photoType are separate fields with their own accessors; nothing here links them.
     */
    private int type;


    private long addDate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PSPhotoEntity() {
    }

    /** A detached copy with the same values. */
    public PSPhotoEntity copy() {
        try {
            // Object.clone copies every field; since they are all primitives or Strings, setters
            // called on the copy leave the original unchanged.
            return (PSPhotoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof PSPhotoEntity) {
            PSPhotoEntity photo = (PSPhotoEntity) o;
            // Photos with the same path are equal whatever their other fields hold; a null path
            // makes a photo equal only to itself.
            return path != null && path.equals(photo.path);
        }

        return false;
    }

    public int getVmoResId() {
        return vmoResId;
    }

    public void setVmoResId(int vmoResId) {
        this.vmoResId = vmoResId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // The name is derived from the new path, so a setName call made before setPath is
        // overwritten, while one made after it holds until the next setPath.
        this.setName(BitmapUtils.getFileNameWithoutExtension(path));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVMOAlbums() {
        return isVMOAlbums;
    }

    public void setVMOAlbums(boolean VMOAlbums) {
        isVMOAlbums = VMOAlbums;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }
}
