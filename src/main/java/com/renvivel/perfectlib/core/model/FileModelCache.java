package com.renvivel.perfectlib.core.model;

import java.io.File;

/**
 * Models read in place from a directory on the file system.
 */
public final class FileModelCache extends ModelCache {

    private FileModelCache(String path) {
        super(path, new File(path));
    }

    public static ModelCache create(String path) {
        return new FileModelCache(trimSlashes(path));
    }
}
