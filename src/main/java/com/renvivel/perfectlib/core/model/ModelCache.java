package com.renvivel.perfectlib.core.model;

import com.renvivel.perfectlib.core.ModelManager;

import java.io.File;

/**
 * Model files in a directory the engine can read.
 */
public abstract class ModelCache implements ModelManager.ModelLocation {

    /**
     * Names where the models came from; kept in the SDK info.
     */
    public final String pathKey;

    private final File directory;

    ModelCache(String pathKey, File directory) {
        this.pathKey = pathKey;
        this.directory = directory;
    }

    @Override
    public File getModelDirectory() {
        return directory;
    }

    static String trimSlashes(String path) {
        String result = path;
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
