package com.renvivel.perfectlib.ymk.database.ymk.look;

/**
 * The category entry of a look read from a template: the look's guid, its look type and its
 * category name in the default language.
 */
public final class LookEntry {

    private final String guid;
    private final String lookType;
    private final String name;
    private final String thumbnailPath;
    private final String ext1;
    private final String ext2;
    private final String ext3;

    public LookEntry(String guid, String lookType, String name, String thumbnailPath, String ext1, String ext2, String ext3) {
        this.guid = guid;
        this.lookType = lookType;
        this.name = name;
        this.thumbnailPath = thumbnailPath;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }

    public String getGuid() {
        return guid;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
