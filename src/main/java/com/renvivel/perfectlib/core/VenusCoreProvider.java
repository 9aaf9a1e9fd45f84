package com.renvivel.perfectlib.core;

/**
 * Holds the one {@link VenusCore} of the process. It is created on first use.
 */
public final class VenusCoreProvider {

    private static final class Holder {
        static final VenusCore INSTANCE = new VenusCore();
    }

    private VenusCoreProvider() {
    }

    public static VenusCore getInstance() {
        return Holder.INSTANCE;
    }
}
