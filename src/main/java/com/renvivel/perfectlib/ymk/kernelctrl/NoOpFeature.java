package com.renvivel.perfectlib.ymk.kernelctrl;

/**
 * A feature that changes nothing, whether applied or disabled.
 */
/*package*/ final class NoOpFeature implements StylistController.Feature {

    @Override
    public void disable() {
    }

    @Override
    public void apply(final StylistController.FeatureRequest request) {
    }
}
