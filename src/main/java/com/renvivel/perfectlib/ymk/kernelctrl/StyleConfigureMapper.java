package com.renvivel.perfectlib.ymk.kernelctrl;

/*package*/ final class StyleConfigureMapper implements com.renvivel.thirdparty.io.reactivex.functions.g<StylistController.Feature, com.renvivel.thirdparty.io.reactivex.j<StylistController.Feature>> {
    /**
     * Every feature is bound to the same request and error.
     */
    final StylistController.FeatureRequest request;
    final StylistController.FeatureException error;

    StyleConfigureMapper(StylistController.FeatureRequest request, StylistController.FeatureException error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public com.renvivel.thirdparty.io.reactivex.j<StylistController.Feature> a(StylistController.Feature feature) {
        return com.renvivel.thirdparty.io.reactivex.i.b(new StyleConfigureCallable(this, feature))
            .b(StylistController.featureScheduler);
    }
}
