package com.renvivel.perfectlib.ymk.model;

/**
 * Helpers for values read from the makeup database.
 */
public final class ModelUtils {

    /**
     * What a template stores for an empty path, since the path columns hold non-empty lists.
     */
    static final String EMPTY_PATH = "-_-";

    private ModelUtils() {
    }

    /**
     * The stored path, or "" for null and for the empty-path placeholder.
     */
    public static String resolvePath(String path) {
        return path == null || EMPTY_PATH.equals(path) ? "" : path;
    }

    /**
     * As resolvePath(String); a guid is stored the same way for every makeup type.
     */
    public static String resolvePath(String path, MakeupType type) {
        return resolvePath(path);
    }
}
