package com.renvivel.perfectlib.core;

/**
 * The makeup engine core shared by photo and live makeup. It counts as loaded once
 * {@link ModelManager#initialize()} has handed it the model paths.
 */
public final class VenusCore extends ModelPreprocessor {

    private volatile boolean loaded;

    VenusCore() {
    }

    /**
     * @return {@code true} once the models have been set.
     */
    public boolean isLoaded() {
        return loaded;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
