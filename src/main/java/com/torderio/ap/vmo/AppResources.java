package com.torderio.ap.vmo;

/**
 * Attribute sets of the app's own views, for the views that read them through this class rather
 * than R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /** FocusImageView declares no attributes of its own. */
        public static final int[] FocusImageView = R.styleable.FocusImageView;
    }
}
