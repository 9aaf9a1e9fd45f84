/*
 * Applies one Feature to the mapper's FeatureRequest and returns that feature. A failure yields a
 * disabled feature rather than an error.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import com.renvivel.common.utility.Logger;

import java.util.concurrent.Callable;

/* package */class StyleConfigureCallable implements Callable<StylistController.Feature> {

    private static final String TAG = "Stylist";

    final StyleConfigureMapper parent;
    final StylistController.Feature input;

    StyleConfigureCallable(StyleConfigureMapper mapper, StylistController.Feature feature) {
        this.parent = mapper;
        this.input = feature;
    }

    @Override
    public StylistController.Feature call() {
        return configureStyle();
    }

    public StylistController.Feature configureStyle() {
        try {
            input.apply(parent.request);
        } catch (final Throwable ex) {
            input.disable();
            Logger.d(TAG, "configureStyle::feature", ex);
            Logger.d(TAG, "configureStyle::caller", parent.error);
        }
        return input;
    }
}
