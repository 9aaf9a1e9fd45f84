package com.renvivel.common.utility;

import java.lang.ref.Reference;

public final class Optionals {

    private Optionals() {
    }

    /** The referent, or null when the reference itself is null or has been cleared. */
    public static <T> T getOrNull(Reference<? extends T> reference) {
        return reference == null ? null : reference.get();
    }
}
