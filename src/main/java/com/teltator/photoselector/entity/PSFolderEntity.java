/*
 * Serializable record of a folder: its name, item count, path, checked flag, and a VMO album
 * marker with a resource id. Each longer constructor chains through the name-only one, and
 * equality is decided by name alone.
 */
package com.teltator.photoselector.entity;

import java.io.Serializable;

public class PSFolderEntity implements Serializable {

    public String path;
    public String name;
    public int size;
    public boolean isChecked;
    public boolean isVMOAlbum = false;
    public int vmoResId;

    public PSFolderEntity(String name) {
        this.name = name;
    }

    public PSFolderEntity(String name, int size) {
        this(name);
        this.size = size;
    }

    public PSFolderEntity(String name, int size, String path, boolean isChecked) {
        this(name, size);
        this.path = path;
        this.isChecked = isChecked;
    }

    public PSFolderEntity(String name, int size, boolean isVMOAlbum, int vmoResId) {
        this(name, size);
        this.path = path;
        this.isChecked = isChecked;
        this.isVMOAlbum = isVMOAlbum;
        this.vmoResId = vmoResId;
    }

    /**
     * Adds one to size on each call.
     */
    public void increaseSize() {
        size++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof PSFolderEntity) {
            PSFolderEntity folder = (PSFolderEntity) o;
            // Folders with equal names are equal even if their path or size differ; a null name
            // makes a folder equal only to itself.
            return name != null && name.equals(folder.name);
        }

        return false;
    }

}
