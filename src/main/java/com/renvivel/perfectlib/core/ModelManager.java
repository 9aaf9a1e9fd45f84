package com.renvivel.perfectlib.core;

import com.renvivel.common.utility.Logger;

import java.io.File;

/**
 * Hands the model directory to the engine core.
 */
public final class ModelManager {

    private static final String TAG = "ModelManager";

    /**
     * Where the model files are on the file system.
     */
    public interface ModelLocation {

        /**
         * @return the directory holding the model files.
         */
        File getModelDirectory();
    }

    private static final ModelManager INSTANCE = new ModelManager();

    private static volatile ModelLocation modelLocation;

    private ModelManager() {
    }

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return {@code false} if the location has no model directory.
     */
    public static boolean setModelPath(ModelLocation location) {
        File directory = location != null ? location.getModelDirectory() : null;
        if (directory == null || !directory.isDirectory()) {
            Logger.error(TAG, "[setModelPath] not a directory: " + directory);
            return false;
        }
        modelLocation = location;
        return true;
    }

    /**
     * Forgets the models; the engine core counts as not loaded until they are set again.
     */
    public static void releaseInstance() {
        modelLocation = null;
        VenusCoreProvider.getInstance().setLoaded(false);
    }

    /**
     * Sets the model paths to the engine core; the detect, align and gender models share the one
     * model directory. The core then counts as loaded.
     */
    public void initialize() {
        ModelLocation location = modelLocation;
        if (location == null) {
            throw new IllegalStateException("setModelPath must be called first.");
        }
        String path = location.getModelDirectory().getAbsolutePath() + File.separator;
        VenusCore core = VenusCoreProvider.getInstance();
        core.setInternalModelPaths(path, path, path);
        core.setLoaded(true);
        Logger.debug(TAG, "[initialize] models set. path=" + path);
    }
}
