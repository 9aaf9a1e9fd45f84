/*
 * RxJava function that turns each Feature into a one-item Observable running a
 * StyleConfigureCallable. Every feature shares this mapper's request and error object.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

/*package*/ final class StyleConfigureMapper implements io.reactivex.functions.Function<StylistController.Feature, io.reactivex.ObservableSource<StylistController.Feature>> {
    final StylistController.FeatureRequest request;
    final StylistController.FeatureException error;

    StyleConfigureMapper(StylistController.FeatureRequest request, StylistController.FeatureException error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public io.reactivex.ObservableSource<StylistController.Feature> apply(StylistController.Feature feature) {
        // subscribeOn makes the callable run on StylistController.featureScheduler when
        // subscribed, not on the thread that emitted the feature.
        return io.reactivex.Observable.fromCallable(new StyleConfigureCallable(this, feature))
            .subscribeOn(StylistController.featureScheduler);
    }
}
